/*
 * Cancel action of the set-password dialog. It only dismisses the dialog, so the stored flag still
 * selects this dialog next time.
 */
package at.evterel.viennavapeshow.views.login;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

class SetPwdDialogCancelListener implements DialogCancelListener {

    final LoginRegisterActivity activity;

    SetPwdDialogCancelListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }
}
