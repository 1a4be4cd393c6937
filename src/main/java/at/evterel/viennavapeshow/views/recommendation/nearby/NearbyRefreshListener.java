/*
 * Handles a swipe on the nearby list by asking ContentManager to reload the hotel categories; it
 * does not stop the refresh animation, which reloadView does.
 */
package at.evterel.viennavapeshow.views.recommendation.nearby;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyRecommendationsView owner;

    NearbyRefreshListener(NearbyRecommendationsView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ContentManager.getInstance().loadHotelCategories(owner.activity.getApplicationContext());
    }
}
