/*
 * Forwards a map button click to setupNavBar, which opens the map with the current category's
 * items.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener {
    final RecommendationsActivity activity;

    MapButtonClickListener(RecommendationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupNavBar();
    }
}
