/*
 * Confirm handler of the change-password dialog. It reads the old, new and confirmation passwords
 * and checks them in order, stopping at the first failure with a toast. Only when all checks pass
 * does it dismiss the dialog, show the fragment's progress dialog and call
 * ContentManager.changePassword() with the old and new values. AccountFragment reports the result
 * when the ChangePasswordEvent arrives.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class ChangePwdListener implements DialogCallback {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;
    final EditText oldPwdInput;
    final EditText newPwdInput;
    final EditText confirmPwdInput;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    ChangePwdListener(AccountFragment owner, EditText oldPwdInput, EditText newPwdInput, EditText confirmPwdInput) {
        this.owner = owner;
        this.oldPwdInput = oldPwdInput;
        this.newPwdInput = newPwdInput;
        this.confirmPwdInput = confirmPwdInput;
    }

    /*************************************************************************
     * Methods
     *************************************************************************/
    @Override
    public void onConfirm(DialogFragment dialog) {
        // When DeviceUtils.isDebounced() returns true the tap is ignored, with no check and no
        // toast.
        if (DeviceUtils.isDebounced()) {
            return;
        }
        final String oldPwd = oldPwdInput.getText().toString();
        final String newPwd = newPwdInput.getText().toString();
        final String pwd = confirmPwdInput.getText().toString();
        // Both length checks count characters after removing spaces. "ab cd ef" counts 6 and
        // passes, while "abc de" counts 5 and fails. The old and the new password share the same
        // too-short message.
        if (oldPwd.replaceAll(" ", "").length() < 6) {
            ToastUtils.showToast(owner.getContext(), R.string.str_login_at_least_6_pwd);
        } else if (newPwd.replaceAll(" ", "").length() < 6) {
            ToastUtils.showToast(owner.getContext(), R.string.str_login_at_least_6_pwd);
        } else if (!newPwd.equals(pwd)) {
            ToastUtils.showToast(owner.getContext(), R.string.str_register_password_not_match);
        } else {
            dialog.dismiss();
            // The progress dialog is shown only if it still exists and is not already showing;
            // ChangePasswordEvent's handler hides it.
            if (owner.progressDialog != null && !owner.progressDialog.isShown()) {
                owner.progressDialog.show();
            }
            ContentManager.getInstance().changePassword(oldPwd, newPwd);
        }
    }
}
