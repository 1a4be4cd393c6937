/*
 * Turns a pull-to-refresh on the meals list into a MealsRefreshRunnable, posted to the UI thread
 * of the owning list's activity.
 */
package at.evterel.viennavapeshow.views.meals.list;

import android.support.v4.widget.SwipeRefreshLayout;

class MealsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MealsListView owner;

    MealsRefreshListener(MealsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.activity.runOnUiThread(new MealsRefreshRunnable(this));
    }
}
