package at.evterel.viennavapeshow.views.beverages.list;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class ListRefreshTask implements Runnable {
    final ListRefreshListener listener;

    ListRefreshTask(ListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // This is the same ContentManager.loadFonts call BeverageFragment makes when no map points
        // are loaded.
        ContentManager.getInstance().loadFonts(listener.owner.activity.getApplicationContext());
    }
}
