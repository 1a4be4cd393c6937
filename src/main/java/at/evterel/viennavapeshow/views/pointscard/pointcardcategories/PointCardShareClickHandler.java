/*
 * Shares a point card when a row's share control is tapped. The tapped card becomes the activity's
 * selected card, and its title and progress fill the localized share title and text. These go to a
 * ShareHelper together with a bundled image and a recommendation title, and then the share starts.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnShareClickListener;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.utils.ShareHelper;

class PointCardShareClickHandler implements OnShareClickListener
{
    final PointCardsActivity activity;

    PointCardShareClickHandler( PointCardsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onShareClick( int position )
    {
        activity.selectedCard = (PointCard) activity.cards.get( position );

        // Progress is written as collected/target, so 3 of 10 points gives "3/10"; it is the first
        // format argument of the text and the title is the second.
        ShareHelper shareActivity = new ShareHelper( activity,
                String.format( activity.getString( R.string.strSharePointCardTitle ), activity.selectedCard.title ),
                String.format( activity.getString( R.string.strSharePointCardText ),
                        activity.selectedCard.pointsCollected + "/" + activity.selectedCard.pointsToCollect, activity.selectedCard.title ),
                BitmapUtils
                        .decodeResource( activity.getApplicationContext(), R.mipmap.img_hotel_front ),
                activity.getResources().getString( R.string.strRecommendAppTitle )
        );
        shareActivity.share();
    }
}
