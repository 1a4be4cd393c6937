/*
 * Animator callback that sets the map activity's tips card to GONE once its hide animation ends,
 * and ignores the start and repeat callbacks.
 */
package at.evterel.viennavapeshow.views.nearby;

import android.animation.Animator;
import android.view.View;

class HideViewAnimatorListener implements Animator.AnimatorListener {

    final NearbyMapActivity activity;

    HideViewAnimatorListener(NearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding only at the end keeps the card drawn while it slides out of view.
        activity.tipsCard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

}
