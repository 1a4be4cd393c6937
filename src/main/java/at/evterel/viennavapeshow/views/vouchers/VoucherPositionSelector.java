/*
 * Records a chosen voucher position on the host activity, then starts the activity's QR scan for
 * it, so selectedPosition already holds the position when startQrScan runs.
 */
package at.evterel.viennavapeshow.views.vouchers;

import at.evterel.viennavapeshow.adapter.OnSelectionChangedListener;

/**
 * Implementation of voucher position selection callback
 */
class VoucherPositionSelector implements OnSelectionChangedListener {
	
	final VouchersWithCategoryIDActivity activity;
	
	VoucherPositionSelector(VouchersWithCategoryIDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelectionChanged(int position) {
		activity.selectedPosition = position;
		activity.startQrScan(activity.selectedPosition);
	}
}
