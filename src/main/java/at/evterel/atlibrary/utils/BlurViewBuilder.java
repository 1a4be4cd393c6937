/*
 * Configures and shows an overlay view on top of a ViewGroup, using as its background a bitmap
 * that BlurEngine makes from that group. The chained setters change options and flags, and must be
 * called before show(). show() copies the root's measured size into the options. With blur enabled
 * it runs the async engine call and BlurResultListener later calls showOverlay; otherwise it takes
 * the sync result and shows it at once. The overlay carries the tag, so
 * BlurOverlays.removeViewByTag can take it down.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import at.evterel.atlibrary.utils.blur.BlurEngine;
import at.evterel.atlibrary.utils.blur.BlurOptions;

/**
 * created by the Overlays Class
 * configure Blur
 * build Blur
 */
public class BlurViewBuilder {

    /**
     * Each builder has exactly one overlay, and every show() adds that same view. Call show() once
     * per builder, because Android refuses to add a child that already has a parent.
     */
    private View overlay;

    private BlurOptions options;
    private Context context;

    private boolean blur;
    private boolean animate;
    private int duration = 300;

    public BlurViewBuilder(Context context, String tag) {
        this.context = context;
        this.overlay = new View(context);
        overlay.setTag(tag);
        options = new BlurOptions();
    }

    public BlurViewBuilder enableBlur() {
        this.blur = true;
        return this;
    }

    public BlurViewBuilder enableAnimation() {
        this.animate = true;
        return this;
    }

    /**
     * @param root view to be blurred
     */
    public void show(ViewGroup root) {
        // The root must already be measured before show(); before its first layout pass these
        // values are 0.
        options.width = root.getMeasuredWidth();
        options.height = root.getMeasuredHeight();
        if (blur) {// do "blur" call
            BlurEngine.blurAsync(root, options, new BlurResultListener(this, root));
        } else {
            Bitmap bmp = BlurEngine.blurSync(root, options);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
            showOverlay(root, drawable);
        }
    }

    public BlurViewBuilder setRadius(int radiusInPixel) {
        options.radius = radiusInPixel;
        return this;
    }

    public BlurViewBuilder setSampleRate(int sampleRate) {
        options.sampleRate = sampleRate;
        return this;
    }

    /**
     * Package-private so BlurResultListener can call it. setBackground exists only from API 16, so
     * older devices use setBackgroundDrawable.
     */
    final void showOverlay(ViewGroup root, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            overlay.setBackground(drawable);
        } else {
            overlay.setBackgroundDrawable(drawable);
        }

        root.addView(overlay);
        // Fades the overlay from fully transparent to opaque over duration milliseconds, 300 by
        // default.
        if (animate) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(duration);
            overlay.startAnimation(animation);
        }
    }

}
