package at.evterel.atlibrary.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * A dialog button handler; the dialog stays open until the handler dismisses it.
 */
public interface DialogButtonListener {
    void onButtonClick(DialogFragment dialog);
}
