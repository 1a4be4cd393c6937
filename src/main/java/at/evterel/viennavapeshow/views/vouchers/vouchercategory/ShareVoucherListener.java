/*
 * Handles the adapter's info callback by sharing a voucher: it looks up the tapped voucher,
 * formats a share title from the voucher's title, and passes fixed app-recommendation text and a
 * bundled image to ShareHelper.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemRemovedListener;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.utils.ShareHelper;

class ShareVoucherListener implements OnItemRemovedListener
{
	final VouchersActivity activity;

	ShareVoucherListener(VouchersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemRemoved(int position)
	{
		// Also sets the activity's selectedVoucher; position indexes vouchers, the filtered list.
		activity.selectedVoucher = (VoucherItem) activity.vouchers.get(position);

		new ShareHelper(
			activity,
			String.format(activity.getString(R.string.strShareVoucherTitle), activity.selectedVoucher.title),
			activity.getString(R.string.strRecommendAppText),
			BitmapUtils.decodeResource(activity.getApplicationContext(), R.mipmap.img_hotel_front),
			activity.getResources().getString(R.string.strRecommendAppTitle)
		).share();
	}
}
