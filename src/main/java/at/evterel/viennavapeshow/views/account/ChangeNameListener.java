/*
 * Confirm handler of the change-name dialog. It requires a name with at least one character that
 * is not a space. It then dismisses the dialog, shows the fragment's progress dialog and calls
 * ContentManager.updateName(). AccountFragment refreshes its labels when the UpdateNameEvent
 * reports success. An empty or all-space name only shows a toast and does not dismiss the dialog.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class ChangeNameListener implements DialogCallback {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;
    final EditText nameInput;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    ChangeNameListener(AccountFragment owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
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
        final String userName = nameInput.getText().toString();
        // Spaces are removed only for this check. "   " counts 0 and is rejected, while " ab "
        // counts 2, passes and is sent with its spaces.
        if (userName.replaceAll(" ", "").length() < 1) {
            ToastUtils.showToast(owner.getContext(), R.string.str_login_at_least_1_name);
        } else {
            dialog.dismiss();
            // Shown only if not already showing, and skipped once the fragment has cleared it in
            // onDestroy().
            if (owner.progressDialog != null && !owner.progressDialog.isShown()) {
                owner.progressDialog.show();
            }
            ContentManager.getInstance().updateName(userName);
        }
    }
}
