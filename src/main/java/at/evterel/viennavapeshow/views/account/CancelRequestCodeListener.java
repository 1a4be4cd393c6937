/*
 * Handles the cancel button of the request-code dialog by only dismissing it. No code is requested
 * and the flag keeps its value, which is true whenever this dialog is shown. As a result, the next
 * change-email click shows the request-code dialog again.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

class CancelRequestCodeListener implements DialogCancelListener {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    CancelRequestCodeListener(AccountFragment owner) {
        this.owner = owner;
    }

    /*************************************************************************
     * Methods
     *************************************************************************/
    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }

}
