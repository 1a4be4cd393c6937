/*
 * Forwards clicks on the activity's map button to PointCardsActivity.openMap, which opens the map
 * for the shown category's cards.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.view.View;

class MapButtonListener implements View.OnClickListener {
    final PointCardsActivity activity;

    MapButtonListener(PointCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMap();
    }
}
