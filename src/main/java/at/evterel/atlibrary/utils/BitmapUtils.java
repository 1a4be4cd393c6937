package at.evterel.atlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Every method here that returns a new bitmap recycles its input unless the input is itself the
 * result. Callers must use only the returned bitmap afterwards.
 */
public class BitmapUtils {

    /**
     * Picks the larger factor so the scaled image covers the target in both directions, and the
     * overflow is cropped later. Example: 400x200 to 100x100 gives 0.25 and 0.5, so 0.5 and
     * 200x100.
     */
    private static float computeScale(int sourceWidth, int sourceHeight, int desiredWidth, int desiredHeight) {
        // compute the scaling factors to fit the new height and width, respectively.
        // to cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) desiredWidth / (float) sourceWidth;
        float yScale = (float) desiredHeight / (float) sourceHeight;
        return xScale > yScale ? xScale : yScale; // always scale to keep ratio
    }

    /**
     * Returns null when decoding throws, including for an unknown resource id.
     */
    public static Bitmap decodeResource(Context context, int resID) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(context.getResources(), resID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Returns a mutable ARGB_8888 copy. The source is not recycled.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * @param srcBitmap      bitmap, recycled unless it is returned as the result
     * @param desiredScaling scale factor
     * @return scaled bmp
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float desiredScaling) {
        Bitmap scaledBmp = null;
        // A null or zero-size source returns null and is not recycled.
        if (isUsable(srcBitmap)) {
            // A factor of exactly 1 returns the same instance, which is neither copied nor
            // recycled.
            if (desiredScaling != 1) {
                try {
                    int width = srcBitmap.getWidth();
                    int height = srcBitmap.getHeight();

                    Matrix matrix = new Matrix();
                    // resize the bitmap
                    matrix.postScale(desiredScaling, desiredScaling);

                    scaledBmp = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);

                } catch (Exception e) {
                    // On failure the result is null, and the source is still recycled by the
                    // finally block.
                    e.printStackTrace();
                    scaledBmp = null;
                } finally {
                    // the source is only kept when it is the result itself
                    if (srcBitmap != null && scaledBmp != srcBitmap) {
                        srcBitmap.recycle();
                    }
                }
            } else {
                scaledBmp = srcBitmap;// ok no transformation so far, keep on working with the result
            }
        }
        return scaledBmp;
    }

    /**
     * A non-positive desired side falls back to the source side, and both sides are capped at
     * 2048. The input and any intermediate bitmap are recycled unless returned.
     */
    public static Bitmap scaleToSize(Bitmap resource, int desiredWidth, int desiredHeight) {
        Bitmap scaled = null;
        if (isUsable(resource)) {

            final int srcWidth = resource.getWidth();
            final int srcHeight = resource.getHeight();

            int[] size = computeBoundedSize(srcWidth, srcHeight, desiredWidth, desiredHeight);

            desiredWidth = size[0];
            desiredHeight = size[1];

            // value for scaling the source bitmap;
            float playoutAssetScaling = computeScale(srcWidth, srcHeight, desiredWidth, desiredHeight);

            // scale source bitmap and get scaled source dimensions
            scaled = scaleBitmap(resource, playoutAssetScaling);

            // source bitmap bigger than target bitmap, need to crop center part
            if (scaled != null && ((scaled.getWidth() > desiredWidth) || (scaled.getHeight() > desiredHeight))) {
                scaled = cropCenter(scaled, desiredWidth, desiredHeight);
            }
        }
        return scaled;
    }

    private static boolean isValidSize(int width, int height) {
        boolean valid = false;
        if (width > 0 && height > 0) {
            valid = true;
        } else {
            Logger.logErrorForClass(BitmapUtils.class, "bitmap desired size must be greater than 0");
        }
        return valid;
    }

    /**
     * Crops around the center. Sides already at or under the desired size keep their full length,
     * so the result can be smaller than requested but never larger.
     */
    public static Bitmap cropCenter(Bitmap srcBmp, int desiredWidth, int desiredHeight) {
        Bitmap dest = null;
        if (isUsable(srcBmp) && isValidSize(desiredWidth, desiredHeight)) {
            try {
                int srcWidth = srcBmp.getWidth();
                int srcHeight = srcBmp.getHeight();

                int xOffset = 0;
                int yOffset = 0;
                int width = srcWidth;
                int height = srcHeight;

                // source bitmap is bigger than our desired size, we can crop it
                if (srcWidth > desiredWidth) {
                    // An odd excess rounds down, so the extra pixel stays on the right. Example:
                    // 101 wide to 50 gives offset 25 and leaves 26 on the right.
                    xOffset = (srcWidth - desiredWidth) / 2;
                    width = desiredWidth;
                }
                if (srcHeight > desiredHeight) {
                    yOffset = (srcHeight - desiredHeight) / 2;
                    height = desiredHeight;
                }

                dest = Bitmap.createBitmap(srcBmp, xOffset, yOffset, width, height);

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // the source is only kept when it is the result itself
                if (srcBmp != null && dest != srcBmp) {
                    srcBmp.recycle();
                }
            }
        }
        return dest;
    }

    /**
     * Logs which check failed before returning false.
     */
    private static boolean isUsable(Bitmap srcBmp) {
        boolean valid = false;
        if (srcBmp == null) {
            Logger.logErrorForClass(BitmapUtils.class, "Bitmap is null!");
        } else if (srcBmp.getWidth() > 0 && srcBmp.getHeight() > 0) {
            valid = true;
        } else {
            Logger.logErrorForClass(BitmapUtils.class, "bitmap size is 0");
        }
        return valid;
    }

    /**
     * Non-positive limits mean the source size is used. Each side is then capped at 2048, the
     * other side is scaled along, and the int cast truncates it. Example: 4096x2048 with limits
     * 0,0 becomes 2048x1024.
     */
    private static int[] computeBoundedSize(int srcWidth, int srcHeight, int maxWidth, int maxHeight) {
        int[] size = new int[2];
        int desiredWidth = maxWidth > 0 ? maxWidth : srcWidth;
        int desiredHeight = maxHeight > 0 ? maxHeight : srcHeight;

        int DEFAULT_HEIGHT_MAX = 2048;
        int DEFAULT_WIDTH_MAX = 2048;

        if (desiredWidth > DEFAULT_WIDTH_MAX) {
            desiredHeight = (int) (desiredHeight * ((float) DEFAULT_WIDTH_MAX / desiredWidth));
            desiredWidth = DEFAULT_WIDTH_MAX;
        }

        if (desiredHeight > DEFAULT_HEIGHT_MAX) {
            desiredWidth = (int) (desiredWidth * ((float) DEFAULT_HEIGHT_MAX / desiredHeight));
            desiredHeight = DEFAULT_HEIGHT_MAX;
        }

        size[0] = desiredWidth;
        size[1] = desiredHeight;
        return size;
    }
}
