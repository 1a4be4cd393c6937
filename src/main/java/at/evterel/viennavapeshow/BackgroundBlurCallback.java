/*
 * Receives the loaded menu background bitmap and starts a new thread running BlurBackgroundTask on
 * it; the links argument is ignored.
 */
package at.evterel.viennavapeshow;

import android.graphics.Bitmap;

import at.evterel.atlibrary.utils.BitmapLoadListener;

class BackgroundBlurCallback implements BitmapLoadListener {

    final MainActivity activity;

    BackgroundBlurCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String links, Bitmap bitmap) {
        new Thread(new BlurBackgroundTask(this, bitmap)).start();
    }
}
