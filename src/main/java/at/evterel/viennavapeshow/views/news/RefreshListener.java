/*
 * Starts a news reload when the user pulls the list down, running it on the activity's UI thread.
 */
package at.evterel.viennavapeshow.views.news;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewsListFragment listFragment;

    RefreshListener(NewsListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onRefresh() {
        listFragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
