/*
 * Classifies scroll gestures: when horizontal distance is at least the vertical, the pager's
 * parent and list scrolling is blocked and the scroll claimed. Otherwise they are released and it
 * is declined.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
    final SlidingViewPager owner;

    HorizontalScrollDetector(SlidingViewPager pager) {
        super();
        this.owner = pager;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {
            owner.setParentScrollable(false);
            return true;
        }

        owner.setParentScrollable(true);
        return false;
    }
}
