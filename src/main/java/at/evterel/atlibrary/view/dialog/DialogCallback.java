package at.evterel.atlibrary.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Positive/confirm button of an AlertDialogFragment. The dialog does not close by itself: the
 * handler dismisses it when it is done.
 */
public interface DialogCallback {
    void onConfirm(DialogFragment dialog);
}
