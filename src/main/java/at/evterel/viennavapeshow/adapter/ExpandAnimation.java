/*
 * Grows a view's layout height linearly from zero to startHeight while the animation runs;
 * MealAdapter.expandView starts it after zeroing the height and showing the view.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final MealAdapter adapter;
    final View target;
    final int startHeight;

    ExpandAnimation(MealAdapter adapter, View target, int startHeight) {
        this.adapter = adapter;
        this.target = target;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame sets WRAP_CONTENT instead of the fixed number so the view follows its
        // content afterwards; e.g. startHeight 300 at time 0.5 gives 150.
        target.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (startHeight * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
