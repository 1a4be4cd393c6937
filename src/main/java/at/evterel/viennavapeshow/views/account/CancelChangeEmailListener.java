/*
 * Handles the cancel button of the change-email dialog by dismissing the dialog and nothing else.
 * Nothing is sent and KEY_CHANGE_EMAIL_FLAG keeps its value. So once a code has been requested,
 * the next change-email click reopens this dialog instead of the request step.
 */
package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

class CancelChangeEmailListener implements DialogCancelListener {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    CancelChangeEmailListener(AccountFragment owner) {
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
