/*
 * Click handler that opens the point-card list for one category id, passing the id in the
 * "categoryID" extra and sliding the new screen in from the right.
 */
package at.evterel.viennavapeshow.views.nearby;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.pointscard.PointCardsWithCategoryIDActivity;

/**
 * Opens list containing pointcard items
 */

class CategoryPointCardsClickListener implements View.OnClickListener {

    final NearbyMapActivity activity;
    final String categoryId;

    CategoryPointCardsClickListener(NearbyMapActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PointCardsWithCategoryIDActivity.class);
        // The id is passed as given, and the list screen must read it under this same key.
        intent.putExtra("categoryID", categoryId);
        activity.startActivity(intent);
        // This is called right after startActivity so the slide animation replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
