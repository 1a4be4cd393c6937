package at.evterel.viennavapeshow.views.news;

import android.support.v4.widget.bl;

class RefreshListener implements bl {
    final NewsListFragment listFragment;

    RefreshListener(NewsListFragment listFragment) {
        this.listFragment = listFragment;
    }

    /**
     * Swipe-to-refresh callback that starts a reload on the UI thread.
     */
    @Override
    public void a() {
        listFragment.l().runOnUiThread(new RefreshRunnable(this));
    }
}
