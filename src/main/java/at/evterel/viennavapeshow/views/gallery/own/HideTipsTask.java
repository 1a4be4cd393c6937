/*
 * Hides both tip views by reaching the details activity through the ZoomAnimationTask's listener
 * and calling addShadow.
 */
package at.evterel.viennavapeshow.views.gallery.own;

class HideTipsTask implements Runnable {

    final ZoomAnimationTask task;

    HideTipsTask(final ZoomAnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.addShadow();
    }
}
