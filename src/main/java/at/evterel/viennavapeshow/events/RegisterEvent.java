package at.evterel.viennavapeshow.events;

/**
 * Result of a registration. code is "0" on success, else an error code.
 */
public class RegisterEvent {

    public final String code;

    public RegisterEvent(String code) {
        this.code = code;
    }
}
