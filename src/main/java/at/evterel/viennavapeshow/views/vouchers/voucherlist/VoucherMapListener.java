/*
 * Opens the map screen for one voucher of the fragment's list when its item fires the collapse
 * callback. The item becomes fragment.selectedItem and goes to VouchersMapActivity with its
 * position and both show-all flags false.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemCollapseListener;
import at.evterel.viennavapeshow.views.vouchers.VouchersMapActivity;

/**
 * Item click listener opening the voucher on the map
 */
class VoucherMapListener implements OnItemCollapseListener {
	
	final VouchersFragment fragment;
	
	VoucherMapListener(VouchersFragment fragment) {
		this.fragment = fragment; 
	}
	
	@Override
	public void onItemCollapsed(int position) {
		// The position indexes fragment.items, the filtered list built by buildVoucherList, not
		// the full voucher list.
		fragment.selectedItem = fragment.items.get(position);

		Intent intent = new Intent(fragment.activity.getApplicationContext(), VouchersMapActivity.class);

		intent.putExtra("showAll", false);
		intent.putExtra("showAllInCategory", false);
		intent.putExtra("item", fragment.selectedItem);
		intent.putExtra("position", position);

		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
