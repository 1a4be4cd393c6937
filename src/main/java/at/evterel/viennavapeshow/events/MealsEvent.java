package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Meal;

import java.util.ArrayList;

/**
 * Result of loading the meals. code is "0" on success, else an error code.
 */
public class MealsEvent {

    public final String code;
    public final ArrayList<Meal> meals;

    public MealsEvent(String code, ArrayList<Meal> meals) {
        this.code = code;
        this.meals = meals;
    }
}
