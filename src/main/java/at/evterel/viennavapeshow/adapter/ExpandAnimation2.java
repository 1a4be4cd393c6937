/*
 * Grows a view's layout height in proportion to the interpolated time, so targetHeight 300 at 0.5
 * gives 150. On the final frame it switches to WRAP_CONTENT so later content can resize the view.
 * willChangeBounds returns true because the size changes on every frame.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ExpandAnimation2 extends Animation {
    final ViewPointAdapter adapter;
    final View view;
    final int targetHeight;

    ExpandAnimation2(ViewPointAdapter adapter, View view, int targetHeight) {
        this.adapter = adapter;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = interpolatedTime == 1
                ? LinearLayout.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
