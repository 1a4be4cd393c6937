/*
 * Turns a pull-to-refresh on the category list into a MealCategoriesRefreshRunnable, posted to the
 * UI thread of the owning view's activity.
 */
package at.evterel.viennavapeshow.views.meals.mealCategories;

import android.support.v4.widget.SwipeRefreshLayout;

class MealCategoriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MealCategoriesListView owner;

    MealCategoriesRefreshListener(MealCategoriesListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.activity.runOnUiThread(new MealCategoriesRefreshRunnable(this));
    }
}
