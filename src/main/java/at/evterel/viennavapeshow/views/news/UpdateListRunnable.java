package at.evterel.viennavapeshow.views.news;

import at.evterel.viennavapeshow.adapter.NewsAdapter;

/**
 * Runs on the UI thread. It creates and attaches the adapter on first use and afterwards has it
 * reload the news.
 */
class UpdateListRunnable implements Runnable {

    final NewsListFragment listFragment;

    UpdateListRunnable(NewsListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void run() {
        // Both checks are needed because the adapter can outlive a rebuilt RecyclerView. In that
        // case it is reattached rather than just notified.
        if (listFragment.adapter != null && listFragment.newsList.getAdapter() != null) {
            listFragment.adapter.reload();
        } else {
            if (listFragment.adapter == null) {
                listFragment.adapter = new NewsAdapter(listFragment.getActivity().getApplicationContext());
                listFragment.adapter.setOnItemClickListener(new NewsItemClickHandler(this));
            }
            listFragment.newsList.setAdapter(listFragment.adapter);
        }
        // Stops the refresh spinner whichever branch updated the list.
        if (listFragment.refreshLayout != null && listFragment.refreshLayout.isRefreshing()) {
            listFragment.refreshLayout.setRefreshing(false);
        }
    }
}
