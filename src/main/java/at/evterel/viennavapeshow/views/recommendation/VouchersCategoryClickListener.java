/*
 * Opens the vouchers screen filtered to one category when the voucher link on the recommendation
 * map is tapped. The id given at construction is passed as the "categoryID" extra, and the new
 * screen slides in from the right.
 */
package at.evterel.viennavapeshow.views.recommendation;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.vouchers.VouchersWithCategoryIDActivity;

class VouchersCategoryClickListener implements View.OnClickListener
{
    final RecommendationMapActivity activity;
    /**
     * Category id from the item's voucher link; the map screen builds this listener only when that
     * link is non-empty.
     */
    final String categoryId;

    VouchersCategoryClickListener( RecommendationMapActivity activity, String categoryId )
    {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick( View v )
    {
        Intent myIntent = new Intent( activity.getApplicationContext(), VouchersWithCategoryIDActivity.class );
        myIntent.putExtra( "categoryID", categoryId );
        activity.startActivity( myIntent );
        activity.overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
    }
}
