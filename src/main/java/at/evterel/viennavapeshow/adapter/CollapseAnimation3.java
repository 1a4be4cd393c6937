/*
 * Shrinks a view's height from targetHeight to zero over the run of the animation and then hides
 * it. For example, with targetHeight 200 and interpolatedTime 0.25 the height becomes 200 - 50 =
 * 150.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation3 extends Animation {

    final View view;
    final int targetHeight;
    final BeverageAdapter owner;

    CollapseAnimation3(BeverageAdapter owner, View view, int targetHeight) {
        this.owner = owner;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view goes GONE so it takes no space, and its layout height stays
        // at the last value set.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);

        } else {
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation framework that the view's bounds change while this
        // runs.
        return true;
    }

}
