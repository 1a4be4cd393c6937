/*
 * On swipe-to-refresh, posts a NearbyListRefreshTask to the activity's UI thread, which reloads
 * POI categories.
 */
package at.evterel.viennavapeshow.views.nearby.list;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyListView owner;

    NearbyListRefreshListener(NearbyListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.activity.runOnUiThread(new NearbyListRefreshTask(this));
    }
}
