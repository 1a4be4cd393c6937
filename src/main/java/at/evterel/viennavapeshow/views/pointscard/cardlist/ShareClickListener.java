/*
 * Shares one card when its share action is tapped. It stores the card as the owning view's
 * selectedCard. It then hands ShareHelper a formatted title and text, an image decoded from
 * resources and a recommend-app title string. The text's progress argument is built as
 * collected/total (for example "3/10") and comes before the card title.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnShareClickListener;
import at.evterel.viennavapeshow.utils.ShareHelper;

class ShareClickListener implements OnShareClickListener {
    final PointCardView owner;

    ShareClickListener(PointCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onShareClick(int currentItem) {

        owner.selectedCard = owner.cards.get(currentItem);

        new ShareHelper(
                owner.mActivity,
                String.format(owner.mActivity.getApplicationContext().getString(R.string.strSharePointCardTitle), owner.selectedCard.title),
                String.format(owner.mActivity.getApplicationContext().getString(R.string.strSharePointCardText), owner.selectedCard.pointsCollected + "/" + owner.selectedCard.pointsToCollect, owner.selectedCard.title),
                BitmapUtils.decodeResource(owner.mActivity.getApplicationContext(), R.mipmap.img_hotel_front),
                owner.mActivity.getApplicationContext().getResources().getString(R.string.strRecommendAppTitle)
        ).share();
    }

}
