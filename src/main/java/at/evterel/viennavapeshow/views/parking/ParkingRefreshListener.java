/*
 * Forwards a pull-to-refresh from the parking list to a RefreshRunnable that runs on the
 * activity's UI thread and reloads the parking data.
 */
package at.evterel.viennavapeshow.views.parking;

import android.support.v4.widget.SwipeRefreshLayout;

class ParkingRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final ParkingListFragment fragment;

    ParkingRefreshListener(ParkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
