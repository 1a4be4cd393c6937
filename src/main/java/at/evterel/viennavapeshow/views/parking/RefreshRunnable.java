/*
 * Asks ContentManager to reload the parking stores, using the fragment reached through the refresh
 * listener; the list updates when the resulting ParkingEvent arrives.
 */
package at.evterel.viennavapeshow.views.parking;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class RefreshRunnable implements Runnable{

    final ParkingRefreshListener refreshListener;

    RefreshRunnable(ParkingRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {

        ContentManager.getInstance().loadParkings(refreshListener.fragment.getContext());
    }
}
