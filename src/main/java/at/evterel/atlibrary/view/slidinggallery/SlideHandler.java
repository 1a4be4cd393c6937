/*
 * Handler that, on message 0, moves the gallery's pager one page in its current direction,
 * bouncing at either end. It then reschedules itself after 5 seconds while auto sliding is
 * enabled.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

//handler to slide to the next view
class SlideHandler extends Handler {
    /**
     * Weak, so pending messages do not keep a discarded gallery alive.
     */
    private WeakReference<ATSlidingGallery> gallery;

    public SlideHandler(ATSlidingGallery gallery) {
        this.gallery = new WeakReference<ATSlidingGallery>(gallery);
    }

    @Override
    public void handleMessage(Message msg) {
        ATSlidingGallery g = gallery.get();

        if (g != null) {
            if (msg.what == 0) {
                int total = g.pages.size() - 1;
                int current = g.viewPager.getCurrentItem();
                int next = 0;

                // Direction 0 moves forward and anything else backward. Example with 3 pages: 0 to
                // 1 to 2, then at the end direction flips to -1 giving 1 and 0, then flips back to
                // 0 giving 1.
                if (g.slideDirection == 0) {
                    if (current == total) {
                        next = current - 1;
                        g.slideDirection = -1;
                    } else {
                        next = current + 1;
                    }
                } else {
                    if (current == 0) {
                        next = current + 1;
                        g.slideDirection = 0;
                    } else {
                        next = current - 1;
                    }
                }

                g.viewPager.setCurrentItem(next, true);

                if (g.autoSlideEnabled) {
                    g.slideHandler.postDelayed(g.slideRunnable, 5000);
                }
            }
        }

    }
}
