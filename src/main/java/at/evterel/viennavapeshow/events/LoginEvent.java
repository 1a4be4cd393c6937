package at.evterel.viennavapeshow.events;

/**
 * Result of a login. code is "0" on success, else an error code.
 */
public class LoginEvent {

    public final String code;

    public LoginEvent(String code) {
        this.code = code;
    }
}
