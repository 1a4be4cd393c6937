package at.evterel.viennavapeshow.events;

/**
 * Result of changing the user name. code is "0" on success, else an error code.
 */
public class UpdateNameEvent {

    public final String code;

    public UpdateNameEvent(String code) {
        this.code = code;
    }
}
