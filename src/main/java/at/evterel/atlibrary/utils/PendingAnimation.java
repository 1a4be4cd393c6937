package at.evterel.atlibrary.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays an entrance animation on a view, making it visible when the animation starts; the
 * listeners run endAction once when it ends.
 */
public class PendingAnimation {

    Runnable endAction;
    boolean runEndAction;
    boolean endActionPending;

    /**
     * BOUNCE_IN_RIGHT and BOUNCE_IN_LEFT slide the view in from outside the screen's right or
     * left edge, overshoot by 30 px and settle; any other type bounces in on the spot. The width
     * of a GONE view is 0, so the screen width is the distance.
     */
    public Animator animate(View view, AnimationType type) {
        int distance = view.getResources().getDisplayMetrics().widthPixels;
        if (type == AnimationType.BOUNCE_IN_LEFT) {
            distance = -distance;
        } else if (type != AnimationType.BOUNCE_IN_RIGHT) {
            distance = 0;
        }
        int overshoot = Integer.signum(distance) * 30;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", distance, -overshoot, overshoot / 3f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f));
        set.setDuration(800);
        set.addListener(new ShowViewBounceListener(this, view));
        set.start();
        return set;
    }
}
