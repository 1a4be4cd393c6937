/*
 * Opens the map screen for one voucher of the host activity when its list item fires the collapse
 * callback. The voucher at the position becomes activity.selectedVoucher and is sent to
 * VouchersMapActivity with its position and both show-all flags false. The screen change uses a
 * right-to-left slide.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemCollapseListener;

/**
 * Implementation of voucher map open callback
 */
class VouchersMapOpener implements OnItemCollapseListener {
	
	final VouchersWithCategoryIDActivity activity;
	
	VouchersMapOpener(VouchersWithCategoryIDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemCollapsed(int position) {
		activity.selectedVoucher = activity.vouchers.get(position);

		Intent intent = new Intent(activity.getApplicationContext(), VouchersMapActivity.class);
		intent.putExtra("showAll", false);
		intent.putExtra("showAllInCategory", false);
		intent.putExtra("item", activity.selectedVoucher);
		intent.putExtra("position", position);

		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
