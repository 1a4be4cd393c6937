/*
 * Forwards clicks on the view it is attached to into openMap of the voucher activity it holds.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener {
    final VouchersWithCategoryIDActivity activity;

    MapButtonClickListener(VouchersWithCategoryIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View target) {
        activity.openMap();
    }
}
