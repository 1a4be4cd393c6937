/*
 * Timer task that asks the gallery's slide handler to advance one page, doing nothing while the
 * gallery has no view pager.
 */
package at.evterel.atlibrary.view.slidinggallery;

class AutoSlideRunnable implements Runnable {
    final ATSlidingGallery gallery;

    AutoSlideRunnable(ATSlidingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        if (gallery.viewPager != null) gallery.slideHandler.sendEmptyMessage(0);
    }
}
