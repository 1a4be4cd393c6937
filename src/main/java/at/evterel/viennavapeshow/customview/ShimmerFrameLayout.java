/*
 * Draws its children twice per frame while an animator runs: once in a layer at baseAlpha, then
 * again at full strength in a second layer masked by a tilted gradient band. The animator's value
 * from 0 to 1 moves the band, and each update triggers a redraw. When it is detached while
 * running, the animation is cancelled and restarted on the next attach. Without an animator,
 * children draw normally.
 */
package at.evterel.viennavapeshow.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children shine: while the animation runs they are drawn at the base alpha, and a
 * tilted bright band sweeps across them from left to right once per duration.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix maskMatrix = new Matrix();
    private ValueAnimator animator = null;
    private float progress = 0f;
    private int duration = 1000;
    private int repeatCount = ValueAnimator.INFINITE;
    private float baseAlpha = 0.3f;
    private float tilt = 20f;
    private boolean restartOnAttach = false;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // DST_IN keeps the layer's pixels only where the mask is drawn, scaled by the mask's
        // alpha, so the gradient cuts the full-strength children down to the band.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void startShimmerAnimation() {
        // A start while one is running does nothing, so changes to duration, repeat count, tilt or
        // alpha only take effect after a stop and a new start.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator and runs this callback; the identity check stops
                // an old animator's end from clearing a newer one. With a finite repeat count the
                // natural end clears it too, and the next draw is plain.
                if (animator == animation) {
                    animator = null;
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        // Cleared so that a view stopped while detached does not start again when it is attached.
        restartOnAttach = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startShimmerAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Set only when an animation was running, so only that one is resumed on attach.
            restartOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With zero width or height there is no area to draw a layer or band into.
        if (animator == null || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Dimmed children everywhere.
        int base = canvas.saveLayerAlpha(0, 0, width, height, (int) (baseAlpha * 255));
        super.dispatchDraw(canvas);
        canvas.restoreToCount(base);

        // Full children kept only under the band.
        int band = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // The band is a third of the width: transparent, black in the middle, transparent again;
        // CLAMP keeps everything beyond the edges transparent, so outside the band the second copy
        // is erased.
        float bandWidth = width / 3f;
        LinearGradient gradient = new LinearGradient(0, 0, bandWidth, 0,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        maskMatrix.reset();
        // Rotating about the band's centre by tilt degrees slants its stripes without moving the
        // band.
        maskMatrix.setRotate(tilt, bandWidth / 2f, height / 2f);
        // The band travels from fully off the left edge to fully off the right; for width 300
        // (band 100), progress 0 gives -100, 0.5 gives -100 + 0.5 * 400 = 100, and 1 gives 300.
        maskMatrix.postTranslate(-bandWidth + progress * (width + bandWidth), 0);
        gradient.setLocalMatrix(maskMatrix);
        maskPaint.setShader(gradient);
        canvas.drawRect(0, 0, width, height, maskPaint);
        // Restoring composites the masked copy over the dimmed one, so children show brightest in
        // the middle of the band.
        canvas.restoreToCount(band);
    }
}
