/*
 * Opens the map screen for one tapped row of the owning list view, with the row's NearbyItem and
 * position as intent extras and a right-to-left slide.
 */
package at.evterel.viennavapeshow.views.nearby.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.nearby.NearbyMapActivity;

import java.io.Serializable;

class NearbyListItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyListView owner;

    NearbyListItemClickListener(NearbyListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this.owner.activity.getApplicationContext(), NearbyMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("position", position);
        // Position is the row index in owner.items, the list the adapter shows, not the POI index
        // stored inside the item.
        intent.putExtra("item", (Serializable) this.owner.items.get(position));
        this.owner.activity.startActivity(intent);
        this.owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
