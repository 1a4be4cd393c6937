package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Voucher;

import java.util.ArrayList;

/**
 * Result of loading the vouchers of one category. resultCode is "0" on success, else an error
 * code.
 */
public class VoucherCategoryEvent {

    public final String resultCode;
    public final ArrayList<Voucher> vouchers;

    public VoucherCategoryEvent(String resultCode, ArrayList<Voucher> vouchers) {
        this.resultCode = resultCode;
        this.vouchers = vouchers;
    }
}
