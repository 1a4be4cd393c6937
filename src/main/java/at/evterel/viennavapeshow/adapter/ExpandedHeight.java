package at.evterel.viennavapeshow.adapter;

import android.view.View;

/**
 * The height a hidden part of a row takes once shown: measured at the width inside its parent's
 * padding, with no limit on the height.
 */
final class ExpandedHeight {

    private ExpandedHeight() {
    }

    static int of(View v) {
        View parent = (View) v.getParent();
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        v.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }
}
