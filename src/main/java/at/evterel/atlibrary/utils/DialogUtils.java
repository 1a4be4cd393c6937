/*
 * Builds the library's dialog fragments and shows them without duplicates. The create methods wrap
 * the AlertDialogFragment and SimpleDialogFragment factories. showDialogSafely flags the dialog as
 * shown and posts a ShowDialogTask to the activity's decor view. That task commits the fragment
 * transaction later, on the main thread.
 */
package at.evterel.atlibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.atlibrary.view.dialog.BaseDialog;
import at.evterel.atlibrary.view.dialog.SimpleDialogFragment;

public class DialogUtils {

    /**
     * An empty message is passed, and the given view is then set as the dialog's custom view.
     */
    public static AlertDialogFragment createViewDialog(int dialogId, String title, View v, boolean cancelable, boolean touchOutside) {
        AlertDialogFragment alert = AlertDialogFragment.newInstance(dialogId, title, "", cancelable, touchOutside);
        alert.setCustomView(v);
        return alert;
    }

    public static AlertDialogFragment createDialog(int dialogId, String title, String message, boolean cancelable, boolean touchOutside) {
        return AlertDialogFragment.newInstance(dialogId, title, message, cancelable, touchOutside);
    }

    public static SimpleDialogFragment createSimpleDialog(String message, boolean cancelable, boolean touchOutside) {
        // Every simple dialog gets id 0 and a white background.
        SimpleDialogFragment alert = SimpleDialogFragment.newInstance(0, cancelable, touchOutside);
        alert.setBackgroundColor(Color.WHITE);
        alert.setMessage(message);
        return alert;
    }

    public static void showDialogSafely(final Activity activity, final BaseDialog dialog, final String TAG) {

        // Null activities and dialogs already flagged as shown are skipped. The dialog itself must
        // not be null.
        if (activity != null && !dialog.isShown()) {

            try {
                // An activity that is not a FragmentActivity makes this cast throw. The exception
                // is caught and printed, and the dialog is neither posted nor flagged.
                final FragmentActivity a = (FragmentActivity) activity;

                a.getWindow().getDecorView().post(new ShowDialogTask(a, TAG, dialog));
                // Shown from now on, so a second call before the post runs does not show it twice.
                dialog.setShown(true);

            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }


}
