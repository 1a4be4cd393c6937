/*
 * Hides the map screen's tips card once its slide-out animation ends; the other animation
 * callbacks do nothing.
 */
package at.evterel.viennavapeshow.views.recommendation;

import android.animation.Animator;
import android.view.View;

class HideTipsAnimatorListener implements Animator.AnimatorListener
{
    final RecommendationMapActivity activity;

    HideTipsAnimatorListener( RecommendationMapActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        // Set only at the end, so the card stays visible while it slides up out of view.
        activity.tipsCard.setVisibility( View.GONE );
    }

    @Override
    public void onAnimationCancel( Animator animation )
    {

    }

    @Override
    public void onAnimationRepeat( Animator animation )
    {

    }

    @Override
    public void onAnimationStart( Animator animation )
    {

    }
}
