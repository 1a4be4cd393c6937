/*
 * Handles the OK button inside the booking-success dialog, which has no dialog buttons of its own;
 * it dismisses that dialog and does nothing if it is null.
 */
package at.evterel.viennavapeshow;

import android.view.View;

import at.evterel.atlibrary.view.dialog.AlertDialogFragment;

class DialogOkClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialogFragment dialog;

    DialogOkClickListener(MainActivity activity, AlertDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }
}
