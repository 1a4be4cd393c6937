/*
 * Adapts a Glide bitmap request to a BitmapLoadListener. A finished load hands the bitmap to the
 * listener under the stored key. A failed load reports null under that same key, so listeners must
 * check for null.
 */
package at.evterel.atlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

 final class BitmapTarget extends SimpleTarget<Bitmap> {
    final BitmapLoadListener callback;
    final String key;

    /**
     * Width and height go to SimpleTarget as the size Glide should deliver the bitmap at.
     */
    BitmapTarget(int width, int height, BitmapLoadListener callback, String key) {
        super(width, height);
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        callback.onBitmapLoaded(key, resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        callback.onBitmapLoaded(key, null);
    }

}
