/*
 * Calls the news adapter's listener with the row position fixed when the row was bound;
 * NewsAdapter attaches it only when that listener is non-null.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

class NewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final int position;

    NewsClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
