/*
 * Shrinks a view's layout height linearly from startHeight toward zero and hides it with GONE on
 * the final frame. For example, startHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation2 extends Animation {
    final ViewPointAdapter adapter;
    final View view;
    final int startHeight;

    CollapseAnimation2(ViewPointAdapter adapter, View view, int startHeight) {
        this.adapter = adapter;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
