package at.evterel.viennavapeshow.views.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.R;

/**
 * Call button of the contact form: opens the dialer with the contact phone number.
 */
class CallClickListener implements View.OnClickListener {

	final ContactFragment owner;

	CallClickListener(ContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (DeviceUtils.isDebounced()) return;
		this.owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.owner.getString(R.string.str_contact_phone))));
	}
}
