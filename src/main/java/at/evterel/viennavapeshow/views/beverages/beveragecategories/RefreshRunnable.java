package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Reloads the beverage categories through ContentManager with the application context. It does not stop the refresh
 * indicator itself.
 */
class RefreshRunnable implements Runnable
{
    final RefreshListener owner;
    
    RefreshRunnable(RefreshListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        ContentManager.getInstance().loadBeverageCategories(owner.owner.activity.getApplicationContext());
    }
    
}
