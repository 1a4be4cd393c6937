package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class NearbyCategoryRefreshTask implements Runnable {

    final NearbyCategoryRefreshListener owner;

    NearbyCategoryRefreshTask(NearbyCategoryRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This only calls loadPoiCategories. The spinner is cleared in NearbyCategoryView.reload, not
        // here.
        ContentManager.getInstance().loadPoiCategories(this.owner.owner.activity.getApplicationContext());
    }
}
