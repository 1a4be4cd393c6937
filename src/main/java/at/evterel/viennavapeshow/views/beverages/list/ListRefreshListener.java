/*
 * Handles the pull-to-refresh gesture of a BeverageListView by posting a ListRefreshTask to the
 * owner's activity UI thread, and that task reloads the beverage categories.
 */
package at.evterel.viennavapeshow.views.beverages.list;

import android.support.v4.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BeverageListView owner;

    ListRefreshListener(BeverageListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.activity.runOnUiThread(new ListRefreshTask(this));
    }
}
