package at.evterel.viennavapeshow.events;

/**
 * Result of changing the account e-mail (changeEmail). code is "0" on success, else an error code.
 */
public class ChangeEmailEvent {

    public final String code;

    public ChangeEmailEvent(String code) {
        this.code = code;
    }
}
