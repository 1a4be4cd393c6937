/*
 * Confirm handler of the change-email dialog, which is the second step of the email change. It
 * checks the security code and then the new address. Only when both pass does it dismiss the
 * dialog, show the fragment's progress dialog and call ContentManager.changeEmail().
 * AccountFragment handles the result as a ChangeEmailEvent. On invalid input it shows a toast and
 * does not dismiss the dialog.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.widget.EditText;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class ChangeEmailListener implements DialogCallback {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;
    final EditText codeInput;
    final EditText newEmailInput;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    ChangeEmailListener(AccountFragment owner, EditText codeInput, EditText newEmailInput) {
        this.owner = owner;
        this.codeInput = codeInput;
        this.newEmailInput = newEmailInput;
    }

    /*************************************************************************
     * Methods
     *************************************************************************/
    @Override
    public void onConfirm(DialogFragment dialog) {
        // When DeviceUtils.isDebounced() returns true the tap is ignored entirely, with no
        // validation and no toast.
        if (DeviceUtils.isDebounced()) {
            return;
        }
        final String securityCode = codeInput.getText().toString();
        final String newEmail = newEmailInput.getText().toString();
        // Spaces are ignored only for counting. "123 456 789" counts 9 and passes, but the text is
        // sent as typed, spaces included. Any other count fails, including 0 for an empty field.
        if (securityCode.replaceAll(" ", "").length() != 9) {
            ToastUtils.showToast(owner.getContext(), owner.getString(R.string.str_security_code_invalid));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
            ToastUtils.showToast(owner.getContext(), owner.getString(R.string.str_edit_invalid_email_input));
        } else {
            dialog.dismiss();
            // The progress dialog is shown only if it still exists and is not already showing.
            // ChangeEmailEvent's handler hides it again.
            if (owner.progressDialog != null && !owner.progressDialog.isShown()) {
                owner.progressDialog.show();
            }
            ContentManager.getInstance().changeEmail(securityCode, newEmail);
        }
    }
}
