/*
 * Grows a voucher row's view from zero toward targetHeight, then switches it to WRAP_CONTENT. For
 * example, at interpolatedTime 0.25 with targetHeight 400 the height is set to 100.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class VoucherExpandAnimation extends Animation {

    final View view;
    final int targetHeight;
    final VoucherAdapter adapter;

    VoucherExpandAnimation(VoucherAdapter adapter, View view, int targetHeight) {
        this.adapter = adapter;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        int newHeight;
        // WRAP_CONTENT on the last frame lets the view measure itself to its content, even if that
        // differs from targetHeight.
        if (interpolatedTime == 1) {
            newHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            newHeight = (int) (targetHeight * interpolatedTime);
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
