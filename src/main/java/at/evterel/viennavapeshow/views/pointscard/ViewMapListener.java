/*
 * Opens the map for one tapped card: it stores the card as selected and starts
 * PointCardsMapActivity with that single card and its position.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.content.Intent;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnRouteClickListener;

class ViewMapListener implements OnRouteClickListener
{
    final PointCardsWithCategoryIDActivity activity;

    ViewMapListener(PointCardsWithCategoryIDActivity parent) { activity = parent; }

    @Override
    public void onRouteClick(int position)
    {
        activity.selectedItem = activity.items.get(position);

        Intent intent = new Intent(activity.getApplicationContext(), PointCardsMapActivity.class);
        // Both flags set to false select the single-card mode, unlike openMap, which sends the
        // whole list with showAllInCategory true.
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", false);
        intent.putExtra("item", activity.selectedItem);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
