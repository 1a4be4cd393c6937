/*
 * On a pull-to-refresh, posts a GalleryRefreshRunnable to the UI thread of the owning
 * GalleryListView's activity.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import android.support.v4.widget.SwipeRefreshLayout;

class GalleryRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final /*package*/ GalleryListView owner;
	GalleryRefreshListener( GalleryListView owner ) {
		super();
		this.owner = owner;
	}
	@Override
	public void onRefresh() {
		owner.activity.runOnUiThread(new GalleryRefreshRunnable(this));
	}
}
