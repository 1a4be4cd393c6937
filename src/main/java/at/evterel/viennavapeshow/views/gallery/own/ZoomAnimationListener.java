/*
 * Reacts to the end of the drop-in tips animation that OwnGalleryDetailsActivity starts. It logs
 * the event and starts a ZoomAnimationTask, built from this listener, on a new thread. The start,
 * repeat and cancel callbacks do nothing.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.animation.Animator;

class ZoomAnimationListener implements Animator.AnimatorListener {

    final OwnGalleryDetailsActivity activity;

    ZoomAnimationListener(final OwnGalleryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        at.evterel.atlibrary.utils.Logger.logErrorForClass(getClass(), "startZoomInDownAnimation onAnimationEnd!!!!!!!");
        new Thread(new ZoomAnimationTask(this)).start();
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }
}
