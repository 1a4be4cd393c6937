/*
 * Callbacks for a transition starting, ending or being cancelled, each given an Animator, an
 * Animation and an inView flag.
 */
package at.evterel.atlibrary.animation;

import android.animation.Animator;
import android.view.animation.Animation;

public interface TransitionStateListener {
    void onStart(Animator animator, Animation animation, boolean inView);

    void onEnd(Animator animator, Animation animation, boolean inView);

    void onCancel(Animator animator, Animation animation, boolean inView);
}
