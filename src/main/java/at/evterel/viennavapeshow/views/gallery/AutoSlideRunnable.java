/*
 * Run by the details screen's slideshow executor, off the UI thread, it advances currentPosition
 * cyclically (from 4 to 0 with 5 images) and posts SetPageRunnable to show that page.
 */
package at.evterel.viennavapeshow.views.gallery;

class AutoSlideRunnable implements Runnable
{
    final GalleryDetailsActivity activity;

    AutoSlideRunnable(GalleryDetailsActivity galleryDetailsActivity) {
        activity = galleryDetailsActivity;
    }


    public void run() {
        // advance to the next image, wrapping around
        activity.currentPosition = ((activity.currentPosition + 1) % activity.imageCount);

        if (activity.currentPosition < activity.imageCount) {

            activity.runOnUiThread(new SetPageRunnable(this));
        }
    }

}
