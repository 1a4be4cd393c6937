/*
 * Shares a voucher from the fragment's list; VouchersFragment.onReady binds this class as the
 * adapter's info callback. The item at the position becomes fragment.selectedItem, and its title
 * is inserted into the share title string. ShareHelper is built with the recommendation text, a
 * decoded image resource and the recommendation title, then share() is called. The list itself is
 * left unchanged.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemRemovedListener;
import at.evterel.viennavapeshow.utils.ShareHelper;

/**
 * Item share callback implementation
 */
class VoucherShareListener implements OnItemRemovedListener {
	
	final VouchersFragment fragment;
	
	VoucherShareListener(VouchersFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemRemoved(int position) {
		fragment.selectedItem = fragment.items.get(position);

		Logger.logErrorWithCaller("currentVoucherItem:" + fragment.selectedItem.title);

		final String message = String.format(fragment.activity.getApplicationContext().getString(R.string.strShareVoucherTitle), fragment.selectedItem.title);
		final ShareHelper shareHelper = new ShareHelper(fragment.activity, message, fragment.activity.getApplicationContext().getString(R.string.strRecommendAppText),
				BitmapUtils.decodeResource(fragment.activity.getApplicationContext(), R.mipmap.img_hotel_front), fragment.activity.getApplicationContext().getResources().getString(R.string.strRecommendAppTitle)
			);
		
		shareHelper.share();
		
		Logger.logErrorWithCaller("click position:" + position);
	}
}
