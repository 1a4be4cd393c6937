/*
 * Posted from OwnGalleryActivity.onStart, it asks for a non-forced gallery update once the list
 * view's message queue reaches it.
 */
package at.evterel.viennavapeshow.views.gallery.own;

class DelayedGalleryLoader implements Runnable {

    final OwnGalleryActivity activity;

    DelayedGalleryLoader(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateGallery(false);
    }
}
