/*
 * Worker-thread step of the background blur: blurs the loaded bitmap with BlurUtils and posts
 * ApplyBlurredBackgroundTask to MainActivity's UI thread; a null bitmap ends the chain with no UI
 * change.
 */
package at.evterel.viennavapeshow;

import android.graphics.Bitmap;

import at.evterel.atlibrary.utils.blur.BlurUtils;

class BlurBackgroundTask implements Runnable {

    final BackgroundBlurCallback callback;
    final Bitmap bitmap;

    BlurBackgroundTask(BackgroundBlurCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            Bitmap blurred = BlurUtils.blur(bitmap, 15, false);
            callback.activity.runOnUiThread(new ApplyBlurredBackgroundTask(this, blurred));
        }
    }
}
