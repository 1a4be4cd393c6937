/*
 * Handles the adapter's detail callback by opening VouchersMapActivity focused on a single
 * voucher, unlike openMap, which passes the whole category.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemCollapseListener;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.views.vouchers.VouchersMapActivity;

class VoucherMapOpenListener implements OnItemCollapseListener
{
	final VouchersActivity activity;

	VoucherMapOpenListener(VouchersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemCollapsed(int position)
	{
		activity.selectedVoucher = (VoucherItem) activity.vouchers.get(position);

		Intent intent = new Intent(activity.getApplicationContext(), VouchersMapActivity.class);
		// Both flags are false for the single-item mode, and the voucher goes in the "item" extra,
		// so VoucherItem must be a type that putExtra accepts.
		intent.putExtra("showAll", false);
		intent.putExtra("showAllInCategory", false);
		intent.putExtra("item", activity.selectedVoucher);
		// This is the index in the filtered vouchers list, not the pos stored in the item.
		intent.putExtra("position", position);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
