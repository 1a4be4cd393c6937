package at.evterel.viennavapeshow.views.beverages.list;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class ListRefreshTask implements Runnable {
    final ListRefreshListener listener;

    ListRefreshTask(ListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // This is the same ContentManager.loadBeverageCategories call BeverageFragment makes when no beverage categories
        // are loaded.
        ContentManager.getInstance().loadBeverageCategories(listener.owner.activity.getApplicationContext());
    }
}
