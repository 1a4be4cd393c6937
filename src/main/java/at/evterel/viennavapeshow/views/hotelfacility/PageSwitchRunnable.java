/*
 * Posted to the UI thread by SlideshowRunnable; scrolls the gallery pager, with animation, to the
 * fragment's currentPage as it stands when this runs.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

class PageSwitchRunnable implements Runnable {

    final SlideshowRunnable task;

    PageSwitchRunnable(SlideshowRunnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        task.fragment.galleryPager.setCurrentItem(task.fragment.currentPage, true);
    }
}
