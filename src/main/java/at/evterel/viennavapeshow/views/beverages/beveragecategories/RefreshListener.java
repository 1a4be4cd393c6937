package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.support.v4.widget.bl;

/**
 * Registered on the category list's SwipeRefreshLayout. a() posts RefreshRunnable to the UI
 * thread.
 */
class RefreshListener implements bl
{
    final BeverageCategoryView owner;
    
    RefreshListener(BeverageCategoryView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void a()
    {
        owner.activity.runOnUiThread(new RefreshRunnable(this));
    }
    
}
