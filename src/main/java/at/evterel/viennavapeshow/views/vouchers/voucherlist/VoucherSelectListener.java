/*
 * Records the voucher chosen for redemption as fragment.selectedIndex and opens the QR scanner;
 * onActivityResult later reads the item at that index for the voucher id and type.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

import at.evterel.viennavapeshow.adapter.OnSelectionChangedListener;

/**
 * Item position selected callback implementation
 */
class VoucherSelectListener implements OnSelectionChangedListener {

	final VouchersFragment fragment;

	VoucherSelectListener(VouchersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelectionChanged(final int position) {
		fragment.selectedIndex = position;
		fragment.startQrScanner(fragment.selectedIndex);
	}
}
