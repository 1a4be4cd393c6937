package at.evterel.atlibrary.utils.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Blurred pictures of a view: the view is drawn, scaled down by options.sampleRate, into a
 * bitmap of options.width x options.height, which is then blurred with options.radius.
 */
public class BlurEngine {

    public static Bitmap blurSync(View root, BlurOptions options) {
        return BlurUtils.blur(draw(root, options), options.radius, true);
    }

    /**
     * Draws on the calling (main) thread, blurs on a worker thread and calls back on the main
     * thread.
     */
    public static void blurAsync(final View root, final BlurOptions options, final BlurCallback callback) {
        final Bitmap bitmap = draw(root, options);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlurUtils.blur(bitmap, options.radius, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBlurred(new BitmapDrawable(root.getResources(), bitmap));
                    }
                });
            }
        }).start();
    }

    private static Bitmap draw(View root, BlurOptions options) {
        Bitmap bitmap = Bitmap.createBitmap(options.width / options.sampleRate, options.height / options.sampleRate, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / options.sampleRate, 1f / options.sampleRate);
        root.draw(canvas);
        return bitmap;
    }
}
