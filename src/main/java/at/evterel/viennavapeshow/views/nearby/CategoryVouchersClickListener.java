/*
 * Click handler that opens the voucher list for one category id, passing the id in the
 * "categoryID" extra and sliding the new screen in from the right.
 */
package at.evterel.viennavapeshow.views.nearby;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.vouchers.VouchersWithCategoryIDActivity;

/**
 * Opens list containing voucher items
 */

class CategoryVouchersClickListener implements View.OnClickListener {

    final NearbyMapActivity activity;
    final String categoryId;

    CategoryVouchersClickListener(NearbyMapActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), VouchersWithCategoryIDActivity.class);
        // The id is passed as given, and the voucher screen must read it under this same key.
        intent.putExtra("categoryID", categoryId);
        activity.startActivity(intent);
        // This is called right after startActivity so the slide animation replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
