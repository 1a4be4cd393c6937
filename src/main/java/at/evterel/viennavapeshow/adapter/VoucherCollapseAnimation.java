/*
 * Shrinks a voucher row's view from targetHeight to zero and then hides it. For example, with
 * targetHeight 300 and interpolatedTime 0.5 the height becomes 300 - 150 = 150.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class VoucherCollapseAnimation extends Animation {

    final View view;
    final int targetHeight;
    final VoucherAdapter adapter;

    VoucherCollapseAnimation(VoucherAdapter adapter, View view, int targetHeight) {
        this.adapter = adapter;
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
        return true;
    }

}
