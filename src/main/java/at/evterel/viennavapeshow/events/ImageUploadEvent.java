package at.evterel.viennavapeshow.events;

/**
 * Result of uploading an image. resultCode is "0" on success, else an error code.
 */
public class ImageUploadEvent {

    public final String resultCode;

    public ImageUploadEvent(String resultCode) {
        this.resultCode = resultCode;
    }
}
