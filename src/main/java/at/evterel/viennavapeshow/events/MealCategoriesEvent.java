package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Catalog;

import java.util.ArrayList;

/**
 * Result of loading the meal categories. code is "0" on success, else an error code.
 */
public class MealCategoriesEvent {

    public final String code;
    public final ArrayList<Catalog> mealCategories;

    public MealCategoriesEvent(String code, ArrayList<Catalog> mealCategories) {
        this.code = code;
        this.mealCategories = mealCategories;
    }
}
