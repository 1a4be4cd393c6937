/*
 * Shows the view as the animation begins and runs the owner's pending, non-null endAction once at
 * the end; cancel and repeat do nothing.
 */
package at.evterel.atlibrary.utils;

import android.animation.Animator;
import android.view.View;

class ShowViewWipeListener implements Animator.AnimatorListener {
    final PendingAnimation owner;
    final View view;

    ShowViewWipeListener(PendingAnimation owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.endActionPending && owner.endAction != null) {
            // Cleared before the run, so a later end event finds nothing pending.
            owner.endActionPending = false;
            owner.endAction.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
