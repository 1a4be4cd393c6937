/*
 * Callback that receives a bitmap together with the key it was requested under.
 */
package at.evterel.atlibrary.utils;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(String key,Bitmap bitmap);
}
