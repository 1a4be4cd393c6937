/*
 * Turns the adapter's item callback into a share action. It looks up the voucher at the given
 * position and records it as the activity's selected voucher. It then builds a message from that
 * voucher's title and hands it to ShareHelper together with a recommend text, a decoded picture
 * and a title string.
 */
package at.evterel.viennavapeshow.views.vouchers;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnItemRemovedListener;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.utils.ShareHelper;

class ShareClickListener implements OnItemRemovedListener {
    final VouchersWithCategoryIDActivity activity;

    ShareClickListener(VouchersWithCategoryIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemoved(int position) {
        // The position indexes the activity's current vouchers list, so it must lie within that
        // list's range; the stored selectedVoucher is shared state that other members of the
        // activity can read.
        activity.selectedVoucher = (VoucherItem) activity.vouchers.get(position);
        String message = String.format(
                activity.getString(R.string.strShareVoucherTitle),
                activity.selectedVoucher.title);

        // Share text and picture
        ShareHelper helper =
                new ShareHelper(
                        activity,
                        message,
                        activity.getString(R.string.strRecommendAppText),
                        BitmapUtils.decodeResource(activity.getApplicationContext(), R.mipmap.img_hotel_front),
                        activity.getResources().getString(R.string.strRecommendAppTitle));
        helper.share();
    }
}
