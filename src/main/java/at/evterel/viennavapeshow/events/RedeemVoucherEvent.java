package at.evterel.viennavapeshow.events;

/**
 * Result of redeeming a voucher. resultCode is "0" on success, else an error code.
 */
public class RedeemVoucherEvent {

    public final String resultCode;

    public RedeemVoucherEvent(String resultCode) {
        this.resultCode = resultCode;
    }
}
