/*
 * Closes the fragment's shared message dialog when its OK button is pressed;
 * VouchersFragment.initDialog registers this class as that dialog's positive button.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCallback;

/**
 * Implementation of {@link DialogCallback} for dialog binding
 */
class VouchersDialogOkListener implements DialogCallback {
	
	final VouchersFragment fragment;
	
	VouchersDialogOkListener(VouchersFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm(DialogFragment dialog) {
		fragment.messageDialog.dismiss();
	}
}
