package at.evterel.viennavapeshow;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

/**
 * Negative button of the startup dialog; it only dismisses the given instance.
 */
class DismissDialogListener implements DialogCancelListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogFragment fm) {
        fm.dismiss();
    }
}
