/*
 * Forwards clicks on NearbyActivity's map button to its openMap, which shows that listing's POIs
 * on the map.
 */
package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.view.View;

class NearbyMapClickListener implements View.OnClickListener {

     final NearbyActivity activity;

    NearbyMapClickListener(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openMap();
    }
}
