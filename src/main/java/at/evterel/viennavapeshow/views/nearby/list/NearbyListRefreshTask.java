package at.evterel.viennavapeshow.views.nearby.list;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class NearbyListRefreshTask implements Runnable {

    final NearbyListRefreshListener owner;

    NearbyListRefreshTask(NearbyListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This only calls loadHotels. The spinner is cleared in NearbyListView.reload, not here.
        ContentManager.getInstance().loadHotels(this.owner.owner.activity.getApplicationContext());
    }
}
