/*
 * Forwards clicks on the activity's map button to openMap, which shows all cards of the current
 * category.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.view.View;

class MapButtonListener implements View.OnClickListener
{
    final PointCardsWithCategoryIDActivity activity;

    MapButtonListener(PointCardsWithCategoryIDActivity parent) { activity = parent; }

    @Override
    public void onClick(View v)
    { activity.openMap(); }
}
