package at.evterel.viennavapeshow.events;

/**
 * Result of setting a new password with the e-mailed code (changeForgottenPassword). code is "0"
 * on success, else an error code.
 */
public class ResetPwdResultEvent {

    public final String code;

    public ResetPwdResultEvent(String code) {
        this.code = code;
    }
}
