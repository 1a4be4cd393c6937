package at.evterel.atlibrary.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import at.evterel.atlibrary.transition.TransitionOptions;

/**
 * Zooms an activity's content out of the rectangle that TransitionOptions put into its intent, and
 * back into it on close. Without that rectangle the activity opens and closes plainly.
 */
public class ActivityHelper {

    ViewAnimatorListener animatorListener;
    int startLeft;
    int startTop;
    int startWidth;
    int startHeight;
    long startDelay = 0;
    long duration = 300;

    /**
     * The content is already set by the caller, so layoutResId is not inflated again; the
     * activity's content root is animated.
     */
    public void setup(Activity activity, int layoutResId) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null || !extras.containsKey(TransitionOptions.KEY_WIDTH)) {
            return;
        }
        startLeft = extras.getInt(TransitionOptions.KEY_LEFT);
        startTop = extras.getInt(TransitionOptions.KEY_TOP);
        startWidth = extras.getInt(TransitionOptions.KEY_WIDTH);
        startHeight = extras.getInt(TransitionOptions.KEY_HEIGHT);
        View target = contentRoot(activity);
        target.getViewTreeObserver().addOnPreDrawListener(new ZoomPreDrawListener(this, target, true));
    }

    public void animateEnter(Activity activity, int layoutResId) {
        setup(activity, layoutResId);
    }

    /**
     * Shrinks the content back into the start rectangle, then finishes the activity without a
     * window animation.
     */
    public void close(final Activity activity) {
        if (startWidth == 0 || startHeight == 0) {
            activity.finish();
            return;
        }
        View target = contentRoot(activity);
        int[] screenLocation = new int[2];
        target.getLocationOnScreen(screenLocation);
        target.setPivotX(0f);
        target.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "translationX", startLeft - screenLocation[0]),
                ObjectAnimator.ofFloat(target, "translationY", startTop - screenLocation[1]),
                ObjectAnimator.ofFloat(target, "scaleX", (float) startWidth / target.getWidth()),
                ObjectAnimator.ofFloat(target, "scaleY", (float) startHeight / target.getHeight()));
        set.setInterpolator(new AccelerateInterpolator());
        if (animatorListener != null) {
            set.addListener(new DelegatingAnimatorListener(this, target));
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        set.setDuration(duration).start();
    }

    public void animateExit(Activity activity) {
        close(activity);
    }

    private static View contentRoot(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
