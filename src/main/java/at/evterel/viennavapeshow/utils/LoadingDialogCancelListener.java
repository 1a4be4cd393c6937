/*
 * Clears the owning LoadingDialog's shown flag when the user cancels the dialog, so a later show()
 * can display it again.
 */
package at.evterel.viennavapeshow.utils;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog owner;

    LoadingDialogCancelListener(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.shown = false;
    }

}
