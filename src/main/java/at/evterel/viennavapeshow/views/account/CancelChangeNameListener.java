package at.evterel.viennavapeshow.views.account;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

/**
 * Cancel button of the change-name dialog. Cancelling calls only dialog.dismiss(). Nothing is sent, and
 * the fragment's views, progress dialog and preferences stay unchanged.
 */
class CancelChangeNameListener implements DialogCancelListener {

    /*************************************************************************
     * Fields
     *************************************************************************/
    final AccountFragment owner;

    /*************************************************************************
     * Constructors
     *************************************************************************/
    CancelChangeNameListener(AccountFragment owner) {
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
