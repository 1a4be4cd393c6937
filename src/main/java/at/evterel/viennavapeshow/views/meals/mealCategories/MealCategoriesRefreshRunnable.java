/*
 * Reloads the meal categories through ContentManager with the application context. A successful
 * MealCategoriesEvent leads MealsView to load the meals and then reattach this list.
 */
package at.evterel.viennavapeshow.views.meals.mealCategories;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class MealCategoriesRefreshRunnable implements Runnable {

    final MealCategoriesRefreshListener owner;

    MealCategoriesRefreshRunnable(MealCategoriesRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContentManager.getInstance().loadMealCategories(owner.owner.activity.getApplicationContext());
    }
}
