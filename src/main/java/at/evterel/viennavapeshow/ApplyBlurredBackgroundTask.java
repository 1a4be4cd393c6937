/*
 * Runs on the UI thread after BlurBackgroundTask: shows the blurred bitmap as MainActivity's
 * background, makes the reside menu's own colour transparent when the menu exists, then recycles
 * the unblurred source bitmap.
 */
package at.evterel.viennavapeshow;

import android.graphics.Bitmap;

class ApplyBlurredBackgroundTask implements Runnable {

    final BlurBackgroundTask blurTask;
    final Bitmap blurredBitmap;

    ApplyBlurredBackgroundTask(BlurBackgroundTask blurTask, Bitmap bitmap) {
        this.blurTask = blurTask;
        this.blurredBitmap = bitmap;
    }

    @Override
    public void run() {
        blurTask.callback.activity.setBackgroundImage(blurredBitmap);
        if (blurTask.callback.activity.resideMenu2 != null)
            blurTask.callback.activity.resideMenu2.setBackgroundColor(blurTask.callback.activity.getResources().getColor(R.color.TRANSPARENT));
        blurTask.bitmap.recycle();
    }
}
