package at.evterel.viennavapeshow.events;

/**
 * Upload progress in percent.
 */
public class UploadProgressEvent {

    public int progress;
}
