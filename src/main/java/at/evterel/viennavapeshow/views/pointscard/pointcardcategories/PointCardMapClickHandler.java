/*
 * Opens the map screen for one point card when a row's route control is tapped. The card at the
 * tapped position becomes the activity's selected card and is passed, with its position and both
 * show-all flags false, to the map activity, which slides in from the right.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnRouteClickListener;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.views.pointscard.PointCardsMapActivity;

class PointCardMapClickHandler implements OnRouteClickListener
{
    final PointCardsActivity activity;

    PointCardMapClickHandler( PointCardsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onRouteClick( int position )
    {
        // The cast assumes the entry at this position is a PointCard; any other type throws
        // ClassCastException.
        activity.selectedCard = (PointCard) activity.cards.get( position );

        Intent myIntent = new Intent( activity.getApplicationContext(), PointCardsMapActivity.class );
        myIntent.putExtra( "showAll", false );
        myIntent.putExtra( "showAllInCategory", false );
        myIntent.putExtra( "item", activity.selectedCard );
        myIntent.putExtra( "position", position );

        activity.startActivity( myIntent );
        activity.overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
    }
}
