/*
 * Handles a swipe on the category list by asking ContentManager to reload the hotel categories; it
 * does not stop the refresh animation, which reloadView does.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryListView owner;

    CategoryRefreshListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ContentManager.getInstance().loadHotelCategories(owner.activity.getApplicationContext());
    }
}
