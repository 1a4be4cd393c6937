/*
 * Glide bitmap target for loads that carry a random signature, which keeps them from matching
 * earlier cache entries. Success delivers the bitmap to the listener under the stored key. Failure
 * delivers null under that same key.
 */
package at.evterel.atlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class SignedBitmapTarget extends SimpleTarget<Bitmap> {

    final BitmapLoadListener callback;
    final String key;

    /**
     * Width and height are the size Glide delivers the bitmap at.
     */
    SignedBitmapTarget(int width, int height, BitmapLoadListener callback, String key) {
        super(width, height);
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
        callback.onBitmapLoaded(key, bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        callback.onBitmapLoaded(key, null);
    }

}
