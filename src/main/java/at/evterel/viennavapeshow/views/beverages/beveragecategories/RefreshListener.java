package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Registered on the category list's SwipeRefreshLayout. onRefresh() posts RefreshRunnable to the UI
 * thread.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final BeverageCategoryView owner;
    
    RefreshListener(BeverageCategoryView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onRefresh()
    {
        owner.activity.runOnUiThread(new RefreshRunnable(this));
    }
    
}
