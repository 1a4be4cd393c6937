package at.evterel.viennavapeshow.events;

/**
 * Result of sending the contact form. resultCode is "0" on success, else an error code.
 */
public class FeedbackEvent {

    public final String resultCode;

    public FeedbackEvent(String resultCode) {
        this.resultCode = resultCode;
    }
}
