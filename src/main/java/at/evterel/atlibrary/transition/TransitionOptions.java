/*
 * Turns a point inside a tapped view plus a size into screen coordinates and stores them in one
 * Bundle under four keys. TransitionLauncher merges that bundle into the intent's extras, and
 * ActivityHelper reads the same keys back in the started activity.
 */
package at.evterel.atlibrary.transition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The screen rectangle a new activity zooms out of: startX/startY within the tapped view, and
 * width x height. {@link at.evterel.atlibrary.animation.ActivityHelper} reads it back from the
 * started activity's extras.
 */
public class TransitionOptions {

    /**
     * The package-qualified names keep these extras apart from others in the same intent;
     * ActivityHelper takes the presence of KEY_WIDTH as the sign that a zoom was asked for.
     */
    public static final String KEY_LEFT = "at.evterel.atlibrary.transition.left";
    public static final String KEY_TOP = "at.evterel.atlibrary.transition.top";
    public static final String KEY_WIDTH = "at.evterel.atlibrary.transition.width";
    public static final String KEY_HEIGHT = "at.evterel.atlibrary.transition.height";

    private final Bundle bundle = new Bundle();

    public static TransitionOptions create(Activity activity, View source, int startX, int startY, int width, int height) {
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        TransitionOptions options = new TransitionOptions();
        // Example: source on screen at (100, 400), startX 20, startY 30 gives left 120, top 430;
        // width and height are stored unchanged, and a width or height of 0 makes ActivityHelper
        // finish without the shrink.
        options.bundle.putInt(KEY_LEFT, location[0] + startX);
        options.bundle.putInt(KEY_TOP, location[1] + startY);
        options.bundle.putInt(KEY_WIDTH, width);
        options.bundle.putInt(KEY_HEIGHT, height);
        return options;
    }

    public static TransitionOptions makeScaleUpAnimation(Activity activity, View source, int startX, int startY, int width, int height) {
        return create(activity, source, startX, startY, width, height);
    }

    public Bundle toBundle() {
        // The same bundle is handed out on every call, not a copy.
        return bundle;
    }
}
