package at.evterel.atlibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * --> create fullscreen Blur View
 * --> remove ONE Blur View which has passed tag
 */
public class BlurOverlays {


    /**
     * @param context see {@link BlurViewBuilder}
     * @param tag     tag is unique ID of Overlay
     * @return object to configure blur
     */
    public static BlurViewBuilder createOverlay(Context context, String tag) {
        return new BlurViewBuilder(context, tag);
    }


    /**
     * findViewWithTag compares tags with equals and stops at the first match, so one call removes
     * at most one overlay. An unknown tag only logs an error.
     */
    public static void removeViewByTag(ViewGroup root, String tag) {
        // find view with tag
        View v = root.findViewWithTag(tag);
        if (v != null) {
            root.removeView(v);
            Logger.logInfoWithCaller("remove view from root! tag:" + tag);
        } else {
            Logger.logErrorWithCaller("view == null!!! tag:" + tag);
        }
    }

}
