/*
 * Runs on the UI thread through OwnGalleryActivity.updateGallery and chooses between fetching the
 * own gallery and redisplaying it; the refresh flag tells whether fresh data was asked for.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class GalleryUpdateTask implements Runnable {

    final OwnGalleryActivity activity;
    final boolean refresh;

    GalleryUpdateTask(final OwnGalleryActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // Shows the loading dialog unless refreshLayout.isRefreshing() reports true, and only if it
        // is not already shown.
        if((activity.refreshLayout == null || !activity.refreshLayout.isRefreshing()) &&
                activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
            activity.loadingDialog.show();
        }
        // A forced refresh or an empty cached list calls loadOwnGallery. Otherwise the cached list
        // is shown at once through refreshList, which also closes the dialog just opened.
        if (refresh || ContentManager.getInstance().getOwnGallery().size() == 0) {
            ContentManager.getInstance().loadOwnGallery();
        } else {
            activity.refreshList();
        }
    }
}
