/*
 * Cancel action of the request-code dialog. It only dismisses the dialog and leaves the stored
 * forgotten-password stage flag unchanged.
 */
package at.evterel.viennavapeshow.views.login;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

class RequestCodeDialogCancelListener implements DialogCancelListener {

    final LoginRegisterActivity activity;

    RequestCodeDialogCancelListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }
}
