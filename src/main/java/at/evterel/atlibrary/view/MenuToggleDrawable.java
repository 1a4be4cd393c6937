package at.evterel.atlibrary.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Menu toggle icon: three bars (progress 1, menu closed) that morph into an arrow (progress 0,
 * menu open), turning half a circle on the way. Flip makes it turn the other way.
 */
public class MenuToggleDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private float progress = 1f;
    private boolean flip = false;

    public MenuToggleDrawable(Resources resources) {
        density = resources.getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
        invalidateSelf();
    }

    /**
     * 1 shows the three bars, 0 the arrow; values between morph.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float t = 1f - progress;
        float w = 9 * density;
        float g = 6 * density;
        float s = 8 * density;
        float h = 7 * density * 0.7071f;
        // bars: three lines of half width w, gap g; arrow (drawn pointing right, turned by the
        // rotation below): shaft of half length s, head strokes of length 7 dp at 45 degrees
        path.rewind();
        path.moveTo(lerp(-w, s - h, t), lerp(-g, -h, t));
        path.lineTo(lerp(w, s, t), lerp(-g, 0, t));
        path.moveTo(lerp(-w, -s, t), 0);
        path.lineTo(lerp(w, s, t), 0);
        path.moveTo(lerp(-w, s - h, t), lerp(g, h, t));
        path.lineTo(lerp(w, s, t), lerp(g, 0, t));
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        // a half turn over the morph ends with the arrow pointing left; flip turns the other way
        canvas.rotate((flip ? -180 : 180) * t);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (24 * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
