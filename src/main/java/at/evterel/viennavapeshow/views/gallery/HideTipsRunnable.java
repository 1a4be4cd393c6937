/*
 * Hides both gallery tips by calling addShadow on the activity reached through the end runnable's
 * listener.
 */
package at.evterel.viennavapeshow.views.gallery;

class HideTipsRunnable implements Runnable
{
    final AnimationEndRunnable endRunnable;

    HideTipsRunnable(AnimationEndRunnable animationEndRunnable) {
        endRunnable = animationEndRunnable;
    }

    public void run() {
        endRunnable.listener.activity.addShadow();
    }
}
