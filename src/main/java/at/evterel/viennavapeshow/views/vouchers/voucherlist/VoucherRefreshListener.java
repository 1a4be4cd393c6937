/*
 * Handles the swipe-to-refresh gesture of the voucher list by asking the shared ContentManager to
 * reload card voucher categories. The refreshing indicator is not turned off here;
 * VouchersFragment.refreshView clears it.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Refresh handling
 */
class VoucherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final VouchersFragment fragment;

	VoucherRefreshListener(VouchersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		ContentManager.getInstance().loadCardVoucherCategories(fragment.activity.getApplicationContext());
	}

}
