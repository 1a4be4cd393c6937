/*
 * Handles the request-new-code button inside the change-email dialog by going back to the first
 * step. It dismisses that dialog, sets KEY_CHANGE_EMAIL_FLAG to true and reopens the request-code
 * dialog through AccountFragment.showRequestCodeDialog(). No request is sent here; a code is asked
 * for only when the user confirms that dialog.
 */
package at.evterel.viennavapeshow.views.account;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;

class RequestNewCodeClickListener implements View.OnClickListener {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;
    final AlertDialogFragment dialog;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    RequestNewCodeClickListener(AccountFragment owner, AlertDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /*************************************************************************
     * Methods
     *************************************************************************/
    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        dialog.dismiss();
        // Setting the flag before reopening means the next change-email click starts from the
        // request step, even if the user cancels the request-code dialog.
        PrefsUtils.putBoolean(owner.getContext(), "KEY_CHANGE_EMAIL_FLAG", true);
        owner.showRequestCodeDialog();
    }
}
