/*
 * Starts a new news load through ContentManager with the list fragment's context; RefreshListener
 * triggers it from the refresh gesture.
 */
package at.evterel.viennavapeshow.views.news;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class RefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    RefreshRunnable(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        ContentManager.getInstance().loadNews(refreshListener.listFragment.getContext());
    }
}
