/*
 * Confirm handler of the request-code dialog, which is the first step of the email change. It
 * checks the displayed address against the platform email pattern. It then dismisses the dialog,
 * shows the fragment's progress dialog and calls ContentManager.requestEmailChange() with that
 * address. On a successful RequestCodeEvent, AccountFragment records the step in its preference
 * flag and opens the change-email dialog.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.widget.TextView;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class RequestCodeListener implements DialogCallback {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;
    final TextView emailInput;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    RequestCodeListener(AccountFragment owner, TextView emailInput) {
        this.owner = owner;
        this.emailInput = emailInput;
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
        final String email = emailInput.getText().toString();
        // The address is the stored user email that showRequestCodeDialog() put in this view. An
        // empty or malformed stored value fails the pattern and only shows a toast.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(owner.getContext(), R.string.str_edit_invalid_email_input);
        } else {
            dialog.dismiss();
            if (owner.progressDialog != null && !owner.progressDialog.isShown()) {
                owner.progressDialog.show();
            }
            ContentManager.getInstance().requestEmailChange(email);
        }
    }
}
