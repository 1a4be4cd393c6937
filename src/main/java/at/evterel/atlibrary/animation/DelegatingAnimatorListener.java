/*
 * Relays an animator's start, end and cancel events to the helper's animatorListener, passing the
 * view given at construction; repeat events are dropped.
 */
package at.evterel.atlibrary.animation;

import android.animation.Animator;
import android.view.View;

class DelegatingAnimatorListener implements Animator.AnimatorListener {
    final ActivityHelper transition;
    final View view;

    DelegatingAnimatorListener(ActivityHelper transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The helper's listener is read at each event, not captured here, so it must be set by the
        // time the animation fires.
        transition.animatorListener.onCancel(view, animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        transition.animatorListener.onEnd(view, animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        transition.animatorListener.onStart(view, animation);
    }
}
