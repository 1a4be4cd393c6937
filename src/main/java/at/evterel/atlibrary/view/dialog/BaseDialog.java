package at.evterel.atlibrary.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * A support DialogFragment that knows whether it is on (or on its way to) the screen, so one
 * instance can be shown, dismissed and shown again.
 */
public class BaseDialog extends DialogFragment {

    /**
     * True from the (posted) show until dismiss or cancel.
     */
    boolean shown = false;

    boolean touchOutside = false;

    int backgroundColor = Color.WHITE;

    public boolean isShown() {
        return shown;
    }

    /**
     * DialogUtils marks the dialog shown when it posts the show; a dismiss before the post runs
     * clears it again and the posted show is then skipped.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (getView() != null) {
            getView().setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. after rotation): the caller's views and listeners are
        // gone, so this copy is not shown and removes itself.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content brings its own background colour (setBackgroundColor).
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }

    @Override
    public void dismiss() {
        shown = false;
        // Before the posted show has run the fragment is not added and there is nothing to remove.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
