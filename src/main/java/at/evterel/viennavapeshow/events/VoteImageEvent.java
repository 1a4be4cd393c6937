package at.evterel.viennavapeshow.events;

/**
 * Result of voting for an image; itemId is the image voted for. resultCode is "0" on success, else
 * an error code.
 */
public class VoteImageEvent {

    public final String resultCode;
    public final String itemId;

    public VoteImageEvent(String resultCode, String itemId) {
        this.resultCode = resultCode;
        this.itemId = itemId;
    }
}
