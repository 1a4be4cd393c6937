package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Booklet;

import java.util.ArrayList;

/**
 * Result of loading the beverage categories. code is "0" on success, else an error code.
 */
public class BeverageCategoriesEvent {

    public final String code;
    public final ArrayList<Booklet> categories;

    public BeverageCategoriesEvent(String code, ArrayList<Booklet> categories) {
        this.code = code;
        this.categories = categories;
    }
}
