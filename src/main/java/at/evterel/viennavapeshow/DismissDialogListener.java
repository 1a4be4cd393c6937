package at.evterel.viennavapeshow;

import android.support.v4.app.s;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

/**
 * Negative button of the startup dialog; it only calls fm.a() on the given instance.
 */
class DismissDialogListener implements DialogCancelListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(s fm) {
        fm.a();
    }
}
