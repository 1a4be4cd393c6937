/*
 * Closes the contact fragment's shared result dialog when its OK button is pressed.
 */
package at.evterel.viennavapeshow.views.contact;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCallback;

class DismissCallback implements DialogCallback {

	final ContactFragment owner;

	DismissCallback(ContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm(DialogFragment dialog) {
		this.owner.dialog.dismiss();
	}
}
