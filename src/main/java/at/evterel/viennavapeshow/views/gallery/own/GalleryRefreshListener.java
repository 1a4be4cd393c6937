package at.evterel.viennavapeshow.views.gallery.own;

import android.support.v4.widget.bl;

class GalleryRefreshListener implements bl {

    final OwnGalleryActivity activity;

    GalleryRefreshListener(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes refresh=true, so favorites are reloaded even when a cached list exists.
     */
    @Override
    public void a() {
        activity.updateGallery(true);
    }
}
