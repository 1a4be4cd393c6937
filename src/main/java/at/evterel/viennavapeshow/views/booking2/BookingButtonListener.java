package at.evterel.viennavapeshow.views.booking2;

import android.content.Intent;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.booking.BookingActivity;

class BookingButtonListener implements View.OnClickListener {

	final BookingButton owner;

	BookingButtonListener(BookingButton owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Skip the click if it should be debounced.
		if (!DeviceUtils.isDebounced()) {

			// Open booking activity.
			Intent i = new Intent(this.owner.activity.getApplicationContext(), BookingActivity.class);
			// Request code 3689 is what the hosting activity sees when the booking screen returns
			// a result, so both places must use the same value.
			this.owner.activity.startActivityForResult(i, 3689);

			// Override activity transition - slide from bottom.
			this.owner.activity.overridePendingTransition(R.anim.slide_in_down, 0);
		}
	}
}
