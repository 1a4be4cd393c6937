package at.evterel.viennavapeshow.events;

/**
 * Result of asking for a password reset code by e-mail (forgotPassword). code is "0" on success,
 * else an error code.
 */
public class ForgotPasswordEvent {

    public final String code;

    public ForgotPasswordEvent(String code) {
        this.code = code;
    }
}
