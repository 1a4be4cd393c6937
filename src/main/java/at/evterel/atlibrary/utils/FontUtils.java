/*
 * Applies a typeface from the app's assets to every TextView inside a view tree. applyFont loads
 * the font once per asset path and caches it. It then walks ViewGroup children recursively, so
 * nested layouts are covered. The varargs helpers repeat this for each view passed.
 * applyDefaultFont reads lightFontPath at call time, so changing that public field changes the
 * default font.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    /**
     * Holds the typeface of the latest applyFont call; recursive calls reset it to the same cached
     * value.
     */
    private static Typeface currentTypeface = null;

    /* Roboto font files (Light, Medium, Bold) */

    public static String lightFontPath = "fonts/roboto_light.ttf";
    public static String mediumFontPath = "fonts/roboto_medium.ttf";
    public static String boldFontPath = "fonts/roboto_bold.ttf";

    public static String lightFallbackPath = "fonts/roboto_light.ttf";
    public static String mediumFallbackPath = "fonts/roboto_medium.ttf";
    public static String boldFallbackPath = "fonts/roboto_bold.ttf";

    /**
     * Keyed by asset path, so each font file is read from assets only once.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static void applyDefaultFont(final Context c, View v) {
        applyFont(c, v, lightFontPath);
    }

    public static void applyFont(final Context c, final View v, final String fontPath) {
        // createFromAsset sits outside the try block. An exception from a bad path therefore
        // reaches the caller, and nothing is cached for it.
        if (typefaceCache.containsKey(fontPath)) {
            currentTypeface = typefaceCache.get(fontPath);
        } else {
            currentTypeface = Typeface.createFromAsset(c.getAssets(), fontPath);
            typefaceCache.put(fontPath, currentTypeface);
        }

        if (currentTypeface != null) {
            try {

                // Each child is handled by a recursive call that hits the cache, so TextViews at
                // every depth get the font. Views that are neither a ViewGroup nor a TextView are
                // left unchanged.
                if (v instanceof ViewGroup) {
                    final int vg = ((ViewGroup) v).getChildCount();
                    for (int i = 0; i < vg; i++) {
                        final View child = ((ViewGroup) v).getChildAt(i);
                        applyFont(c, child, fontPath);
                    }

                } else if (v instanceof TextView) {
                    ((TextView) v).setTypeface(currentTypeface);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyFontToViews(final Context context, String fontPath, View... views) {
        for (View view : views) {
            FontUtils.applyFont(context, view, fontPath);
        }
    }

    public static void applyDefaultFontToViews(Context context, View... views) {
        for (View view : views) {
            FontUtils.applyDefaultFont(context, view);
        }
    }

}
