package at.evterel.viennavapeshow.events;

/**
 * Result of changing the password. code is "0" on success, else an error code.
 */
public class ChangePasswordEvent {

    public final String code;

    public ChangePasswordEvent(String code) {
        this.code = code;
    }
}
