/*
 * Handles the positive button of the error dialog that VouchersActivity builds in
 * createErrorDialog; confirming dismisses the activity's shared dialog field, not the fragment
 * that is passed in.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCallback;

class DialogDismissListener implements DialogCallback
{
	final VouchersActivity activity;

	DialogDismissListener(VouchersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm(DialogFragment fragment)
	{
		activity.dialog.dismiss();
	}
}
