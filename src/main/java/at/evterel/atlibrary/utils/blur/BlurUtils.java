package at.evterel.atlibrary.utils.blur;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes the average of its neighbours within radius, weighted by
 * radius + 1 - distance, first along the rows and then along the columns. Edges repeat the
 * border pixel.
 */
public class BlurUtils {

    /**
     * With canReuseInBitmap the pixels of src (which must be mutable) are replaced and src is
     * returned; otherwise src is left alone and a new bitmap is returned.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs the n pixels at start, start + step, ... in place. The weighted sum moves one pixel
     * on by adding the sum of the pixels ahead (their weights grow by one) and taking away the
     * sum of those behind (their weights shrink by one).
     */
    private static void blurLine(int[] pixels, int start, int step, int n, int radius) {
        int[] line = new int[n];
        for (int i = 0; i < n; i++) {
            line[i] = pixels[start + i * step];
        }
        int[] out = new int[n];
        long divisor = (long) (radius + 1) * (radius + 1);
        for (int shift = 0; shift < 32; shift += 8) {
            long sum = 0, sumAhead = 0, sumBehind = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += (radius + 1 - Math.abs(k)) * channel(line, k, shift);
            }
            for (int k = -radius; k <= 0; k++) {
                sumBehind += channel(line, k, shift);
            }
            for (int k = 1; k <= radius + 1; k++) {
                sumAhead += channel(line, k, shift);
            }
            for (int i = 0; i < n; i++) {
                out[i] |= (int) (sum / divisor) << shift;
                sum += sumAhead - sumBehind;
                sumBehind += channel(line, i + 1, shift) - channel(line, i - radius, shift);
                sumAhead += channel(line, i + radius + 2, shift) - channel(line, i + 1, shift);
            }
        }
        for (int i = 0; i < n; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    private static int channel(int[] line, int index, int shift) {
        int clamped = Math.max(0, Math.min(line.length - 1, index));
        return (line[clamped] >>> shift) & 0xFF;
    }
}
