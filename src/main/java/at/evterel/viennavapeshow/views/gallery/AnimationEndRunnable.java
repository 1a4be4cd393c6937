package at.evterel.viennavapeshow.views.gallery;

/**
 * Runs on its own thread after the tips have dropped in: waits a while, then hides the tips on the
 * UI thread.
 */
class AnimationEndRunnable implements Runnable
{
    final ZoomAnimatorListener listener;

    AnimationEndRunnable(ZoomAnimatorListener zoomAnimatorListener) {
        listener = zoomAnimatorListener;
    }

    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.activity.runOnUiThread(new HideTipsRunnable(this));
    }
}
