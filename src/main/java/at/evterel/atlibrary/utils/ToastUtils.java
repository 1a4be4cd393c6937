/*
 * Every overload ends in show(Context, String), which shows the toast directly on the main thread
 * and otherwise posts it to a Handler on the main looper. The resource id overloads resolve the
 * string on the calling thread before that.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Every name shows the same toast; callers on other threads (EventBus background
 * events) get it posted to the main thread.
 */
public class ToastUtils {

    public static void show(final Context context, final String text) {
        // A thread without a looper gets null from myLooper, so it also takes the posted branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // On this branch show returns before the toast exists; context and text are held by
            // the Runnable until it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showToastRes(Context context, int textRes) {
        show(context, textRes);
    }
}
