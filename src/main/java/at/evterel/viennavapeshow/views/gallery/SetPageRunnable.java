/*
 * Posted to the UI thread by AutoSlideRunnable; smoothly scrolls the pager to the currentPosition
 * that runnable already advanced.
 */
package at.evterel.viennavapeshow.views.gallery;

class SetPageRunnable implements Runnable
{
    final AutoSlideRunnable slideRunnable;

    SetPageRunnable(AutoSlideRunnable autoSlideRunnable) {
        slideRunnable = autoSlideRunnable;
    }

    public void run() {
        slideRunnable.activity.viewPager.setCurrentItem(slideRunnable.activity.currentPosition, true);
    }
}
