/*
 * Turns colour strings and resources into ARGB ints. A missing '#' is added before
 * Color.parseColor runs. A malformed string is logged and yields 0, which is transparent black.
 * getTransparent calls Color.parseColor directly, without this guard.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.graphics.Color;

public class ColorUtils {

    public static int getColorRes(Context context, int resID) {
        return context.getResources().getColor(resID);
    }


    public static int parseColor(String color) {

        String s = color;
        // The check looks for a '#' anywhere in the string. For example, "ED5565" becomes
        // "#ED5565".
        if (!color.contains("#")) {
            s = "#" + color;
        }
        int colorResult = 0;

        try {
            colorResult = Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            Logger.logErrorForClass(ColorUtils.class, "Wrong Color Format");
        }

        return colorResult;
    }


    public static int parseColorWithPrefix(String color, String prefix) {
        String p = prefix;
        if (!prefix.contains("#")) {
            p = "#" + prefix;
        }
        // Every '#' in color is replaced by the prefix, or the prefix is put in front. Color
        // "ED5565" with prefix "4D" gives "#4DED5565", so the alpha is 0x4D.
        String res = color.contains("#") ? color.replace("#", p) : p + color;

        int colorResult = 0;
        try {

            colorResult = Color.parseColor(res);

        } catch (IllegalArgumentException e) {
            Logger.logErrorForClass(ColorUtils.class, "Wrong Color Format");
        }

        return colorResult;
    }

    public static int getWhite() {
        return parseColor("#FFFFFF");
    }


    public static int getTransparent() {
        return Color.parseColor("#00000000");
    }

    /**
     * Alpha 0x4D is 77 of 255, about 30% opacity. The colour needs six hex digits; with eight the
     * string is too long and 0 is returned.
     */
    public static int getTranslucent(String color) {
        return parseColorWithPrefix(color, "#4D");
    }

    public static int getClear() {
        return parseColor("#00000000");
       }

    public static int getRed() {
        return parseColor("#ED5565");
    }

    public static int getGray() {
        return parseColor("#656D78");
    }
}
