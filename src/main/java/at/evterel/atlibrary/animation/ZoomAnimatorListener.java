/*
 * Forwards a zoom animation's start, end and cancel to the helper's animatorListener, reporting
 * the parent pre-draw listener's target view; repeats are ignored.
 */
package at.evterel.atlibrary.animation;

import android.animation.Animator;

class ZoomAnimatorListener implements Animator.AnimatorListener{
    final ZoomPreDrawListener parent;

    ZoomAnimatorListener(ZoomPreDrawListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Reads the helper and target through the parent at each event rather than copying them.
        parent.transition.animatorListener.onCancel(parent.target, animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.transition.animatorListener.onEnd(parent.target, animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.transition.animatorListener.onStart(parent.target, animation);
    }
}
