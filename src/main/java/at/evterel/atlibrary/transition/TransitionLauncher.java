package at.evterel.atlibrary.transition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransitionLauncher {

    /**
     * The options travel as extras, and the platform's window animation is turned off, so the
     * started activity's ActivityHelper plays the zoom instead.
     */
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        intent.putExtras(options);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
