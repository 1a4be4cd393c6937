package at.evterel.viennavapeshow.events;

/**
 * Result of asking for the security code that changing the e-mail needs (requestChangeEmailToken).
 * code is "0" on success, else an error code.
 */
public class RequestCodeEvent {

    public final String code;

    public RequestCodeEvent(String code) {
        this.code = code;
    }
}
