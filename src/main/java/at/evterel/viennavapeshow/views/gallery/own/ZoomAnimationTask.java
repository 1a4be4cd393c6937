package at.evterel.viennavapeshow.views.gallery.own;

/**
 * Runs on its own thread after the tips have dropped in: waits a while, then hides the tips on the
 * UI thread.
 */
class ZoomAnimationTask implements Runnable {

    final ZoomAnimationListener listener;

    ZoomAnimationTask(final ZoomAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.activity.runOnUiThread(new HideTipsTask(this));
    }
}
