/*
 * Opens the parking map for one tapped row. The row position goes to ParkingMapActivity with
 * showAll set to false, and that activity uses it as an index into the loaded parking list.
 */
package at.evterel.viennavapeshow.views.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;

class ParkingItemClickListener implements AdapterView.OnItemClickListener{

    final ParkingListFragment fragment;

    ParkingItemClickListener(ParkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ParkingMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("position", position);
        fragment.startActivity(intent);
        // The slide transition is set right after startActivity so that it applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
