package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Group;

import java.util.ArrayList;

/**
 * Result of loading the hotel recommendation categories. errorCode is "0" on success, else an
 * error code.
 */
public class CategoriesEvent {

    public final String errorCode;
    public final ArrayList<Group> categories;

    public CategoriesEvent(String errorCode, ArrayList<Group> categories) {
        this.errorCode = errorCode;
        this.categories = categories;
    }
}
