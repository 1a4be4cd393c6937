/*
 * Shrinks a view's layout height linearly from startHeight toward zero as the animation runs, then
 * hides the view; MealAdapter.collapseView creates it with the measured height.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final MealAdapter adapter;
    final View target;
    final int startHeight;

    CollapseAnimation(MealAdapter adapter, View target, int startHeight) {
        this.adapter = adapter;
        this.target = target;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view is set GONE rather than left at height 0, so it takes no
        // space. Example: startHeight 200 at time 0.25 gives 200 - 50 = 150.
        if (interpolatedTime == 1) {
            target.setVisibility(View.GONE);
        } else {
            target.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
