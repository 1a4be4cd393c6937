/*
 * ViewPager with edge fading off, whose interception also requires the gesture detector to call
 * the motion a horizontal scroll. The detector meanwhile toggles whether the parent scroll view
 * and child list, when present, may intercept touches.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A ViewPager that only intercepts touches which the gesture detector
 * treats as mostly horizontal scrolls.
 */

public class SlidingViewPager extends ViewPager {

    private ScrollView parentScrollView;
    private ListView childListView;
    private GestureDetector gestureDetector = new GestureDetector(new HorizontalScrollDetector(this));

    public SlidingViewPager(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    /**
     * Interception is disallowed exactly when enabled is false, and null views are skipped.
     */
    final void setParentScrollable(boolean enabled) {
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!enabled);
        }

        if (childListView != null) {
            childListView.requestDisallowInterceptTouchEvent(!enabled);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of short-circuiting, the detector sees the event only when the pager itself
        // wants to intercept it.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
