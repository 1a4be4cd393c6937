package at.evterel.atlibrary.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Negative/cancel button of an AlertDialogFragment (not back or outside taps). The dialog stays
 * open until the handler dismisses it.
 */
public interface DialogCancelListener {
    void onCancel(DialogFragment dialog);
}
