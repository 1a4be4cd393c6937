package at.evterel.viennavapeshow.views.nearby.list;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class NearbyListRefreshTask implements Runnable {

    final NearbyListRefreshListener owner;

    NearbyListRefreshTask(NearbyListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This only calls loadPoiCategories. The spinner is cleared in NearbyListView.reload, not here.
        ContentManager.getInstance().loadPoiCategories(this.owner.owner.activity.getApplicationContext());
    }
}
