/*
 * Opens the map for a single tapped POI of NearbyActivity, with both show-all flags false and the
 * row position and its NearbyItem as extras. The map slides in from the right.
 */
package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.nearby.NearbyMapActivity;

import java.io.Serializable;

class NearbyActivityItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyActivity activity;

    NearbyActivityItemClickListener(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this.activity.getApplicationContext(), NearbyMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", false);
        intent.putExtra("position", position);
        // Position is the row index into activity.items, the list populateList handed to the
        // adapter.
        intent.putExtra("item", (Serializable) this.activity.items.get(position));
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
