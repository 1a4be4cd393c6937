/*
 * Makes the view visible at animation start and, at animation end, runs the owning
 * PendingAnimation's endAction at most once. The runEndAction flag and endAction live on the
 * owner, not on this listener.
 */
package at.evterel.atlibrary.utils;

import android.animation.Animator;
import android.view.View;

class ShowOnStartListener11 implements Animator.AnimatorListener {

    final PendingAnimation owner;

    final View view;

    ShowOnStartListener11(final PendingAnimation owner, final View view) {

        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (this.owner.runEndAction) {

            if (this.owner.endAction != null) {

                // The flag is reset before the action runs, so re-entrant or repeated end
                // callbacks cannot run it twice.
                this.owner.runEndAction = false;
                this.owner.endAction.run();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        /* Empty. */
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        /* Empty. */
    }
}
