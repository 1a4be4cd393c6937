/*
 * On a voucher action tap, stores the position in selectedIndex, which onActivityResult reads to
 * pick the voucher being redeemed, then opens the QR scanner.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import at.evterel.viennavapeshow.adapter.OnSelectionChangedListener;

class ScanRequestListener implements OnSelectionChangedListener
{
	final VouchersActivity activity;

	ScanRequestListener(VouchersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int position)
	{
		activity.selectedIndex = position;
		activity.startQrScan(activity.selectedIndex);
	}

}
