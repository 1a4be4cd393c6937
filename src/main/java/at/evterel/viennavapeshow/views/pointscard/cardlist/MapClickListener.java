/*
 * Opens the map screen for one card when its route action is tapped. It stores the card as the
 * view's selectedCard and sends it with its list position. Both show-all flags are false, so only
 * this card is shown. The new screen slides in from the right.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnRouteClickListener;
import at.evterel.viennavapeshow.views.pointscard.PointCardsMapActivity;

class MapClickListener implements OnRouteClickListener {
    final PointCardView owner;

    MapClickListener(PointCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onRouteClick(int currentItem) {
        owner.selectedCard = owner.cards.get(currentItem);

        Intent intent = new Intent(owner.mActivity.getApplicationContext(), PointCardsMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", false);
        intent.putExtra("item", owner.selectedCard);
        intent.putExtra("position", currentItem);
        owner.mActivity.startActivity(intent);
        owner.mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
