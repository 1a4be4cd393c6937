/*
 * Listens to the top tip's drop-in animation; only the end callback acts, logging and running
 * AnimationEndRunnable on a new thread, while cancel, repeat and start are ignored.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.animation.Animator;

import at.evterel.atlibrary.utils.Logger;

class ZoomAnimatorListener implements android.animation.Animator.AnimatorListener
{
    final GalleryDetailsActivity activity;

    ZoomAnimatorListener(GalleryDetailsActivity galleryDetailsActivity) {
        activity = galleryDetailsActivity;
    }

    public void onAnimationCancel(Animator p_animation) {
    }

    public void onAnimationEnd(Animator p_animation) {
        //start a thread that hides the tips
        Logger.logErrorForClass(getClass(), "startZoomInDownAnimation onAnimationEnd!!!!!!!");

        // Animators also report the end after a cancel, so this runs either way.
        Thread thread = new Thread(new AnimationEndRunnable(this));
        thread.start();
    }


    public void onAnimationRepeat(Animator p_animation) {
    }

    public void onAnimationStart(Animator p_animation) {
    }
}
