/*
 * On swipe-to-refresh, posts a NearbyCategoryRefreshTask to the activity's UI thread, which
 * reloads POI categories from ContentManager.
 */
package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyCategoryView owner;

    NearbyCategoryRefreshListener(NearbyCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.activity.runOnUiThread(new NearbyCategoryRefreshTask(this));
    }
}
