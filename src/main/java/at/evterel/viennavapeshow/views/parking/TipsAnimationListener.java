/*
 * Hides the map activity's tips card when its slide-out animation ends, so the card stays visible
 * while it moves. Start, repeat and cancel do nothing.
 */
package at.evterel.viennavapeshow.views.parking;

import android.animation.Animator;
import android.view.View;

class TipsAnimationListener implements Animator.AnimatorListener{

    final ParkingMapActivity activity;

    TipsAnimationListener(ParkingMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reads tipsCard straight from the activity, which works only because both classes are in
        // the same package.
        activity.tipsCard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // do nothing
    }
}
