package at.evterel.viennavapeshow.events;

/**
 * Result of redeeming a stamp. code is "0" on success, else an error code.
 */
public class RedeemStampEvent {

    public final String code;

    public RedeemStampEvent(String code) {
        this.code = code;
    }
}
