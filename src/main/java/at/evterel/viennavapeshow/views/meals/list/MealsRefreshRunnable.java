/*
 * Reloads the meal categories, not the meals. MealsView loads the meals only after that categories
 * event reports success.
 */
package at.evterel.viennavapeshow.views.meals.list;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class MealsRefreshRunnable implements Runnable {

    final MealsRefreshListener owner;

    MealsRefreshRunnable(MealsRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContentManager.getInstance().loadMealCategories(owner.owner.activity.getApplicationContext());
    }
}
