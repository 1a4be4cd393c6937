/*
 * Turns a swipe-to-refresh gesture into a forced gallery update, so the own gallery is fetched
 * through ContentManager even when cached items exist.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.support.v4.widget.SwipeRefreshLayout;

class GalleryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OwnGalleryActivity activity;

    GalleryRefreshListener(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.updateGallery(true);
    }
}
