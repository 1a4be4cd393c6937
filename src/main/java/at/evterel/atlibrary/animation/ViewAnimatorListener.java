/*
 * Callbacks for an animator's start, end and cancel, each given the view being animated.
 */
package at.evterel.atlibrary.animation;

import android.animation.Animator;
import android.view.View;

public interface ViewAnimatorListener {
    void onStart(View currentView, Animator animator);

    void onEnd(View currentView, Animator animator);

    void onCancel(View currentView, Animator animator);
}
