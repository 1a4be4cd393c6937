package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Overview;

import java.util.ArrayList;

/**
 * Result of loading the point card and voucher categories. resultCode is "0" on success, else an
 * error code.
 */
public class CardVoucherCategoriesEvent {

    public final String resultCode;
    public final ArrayList<Overview> categories;

    public CardVoucherCategoriesEvent(String resultCode, ArrayList<Overview> categories) {
        this.resultCode = resultCode;
        this.categories = categories;
    }
}
