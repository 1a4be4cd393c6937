/*
 * Zooms a view in from the start rectangle stored on the helper: on pre-draw it finds where the
 * view was laid out, then animates translation and scale back to identity using the helper's delay
 * and duration.
 */
package at.evterel.atlibrary.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

class ZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ActivityHelper transition;
    final View target;
    final boolean useListener;

    ZoomPreDrawListener(ActivityHelper transition, View target, boolean useListener) {
        this.transition = transition;
        this.target = target;
        this.useListener = useListener;
    }

    @Override
    public boolean onPreDraw() {
        // Pre-draw fires on every frame, so removing the listener first makes the animation start
        // only once.
        target.getViewTreeObserver().removeOnPreDrawListener(this);

        int[] screenLocation = new int[2];
        target.getLocationOnScreen(screenLocation);
        // E.g. start (100, 300) and a view at (40, 200) give offsets 60 and 100; startWidth 200 on
        // a 400 px view gives scale 0.5.
        int deltaLeft = transition.startLeft - screenLocation[0];
        int deltaTop = transition.startTop - screenLocation[1];


        float widthScale = (float) transition.startWidth / target.getWidth();
        float heightScale = (float) transition.startHeight / target.getHeight();
        // A top-left pivot keeps the scaled corner at the translated point, matching the screen
        // coordinates used above.
        target.setPivotX(0f);
        target.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and scale properties
        // (TRANSLATION_X, TRANSLATION_Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "translationX", deltaLeft, 0),
                ObjectAnimator.ofFloat(target, "translationY", deltaTop, 0),
                ObjectAnimator.ofFloat(target, "scaleX", widthScale, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", heightScale, 1f));

        set.setInterpolator(new DecelerateInterpolator());

        if (useListener && transition.animatorListener != null) {
            set.addListener(new ZoomAnimatorListener(this));
        }

        set.setStartDelay(transition.startDelay);
        set.setDuration(transition.duration).start();

        return true;
    }
}
