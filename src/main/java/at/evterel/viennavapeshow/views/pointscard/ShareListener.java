/*
 * Shares one card when its share action is tapped: it stores the card as the activity's selected
 * item and builds the subject, text and image for ShareHelper.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.graphics.Bitmap;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnShareClickListener;
import at.evterel.viennavapeshow.utils.ShareHelper;

class ShareListener implements OnShareClickListener
{
    final PointCardsWithCategoryIDActivity activity;

    ShareListener(PointCardsWithCategoryIDActivity parent) { activity = parent; }

    @Override
    public void onShareClick(int position)
    {
        activity.selectedItem = activity.items.get(position);

        String subject = String.format(activity.getString(R.string.strSharePointCardTitle), activity.selectedItem.title);
        // The progress is formatted as collected/total, for example "3/10", and passed before the
        // title into the string resource's format.
        String text = String.format(activity.getString(R.string.strSharePointCardText), activity.selectedItem.pointsCollected + "/" + activity.selectedItem.pointsToCollect, activity.selectedItem.title);
        // The shared image is always the same app resource, not the card's logo.
        Bitmap bmp = BitmapUtils.decodeResource(activity.getApplicationContext(), R.mipmap.img_hotel_front);
        String recommend = activity.getResources().getString(R.string.strRecommendAppTitle);

        ShareHelper share = new ShareHelper(activity, subject, text, bmp, recommend);
        share.share();
    }
}
