package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Listing;

import java.util.ArrayList;

/**
 * Result of loading the POI categories. status is "0" on success, else an error code.
 */
public class CategoriesResultEvent {

    public final String status;
    public final ArrayList<Listing> categories;

    public CategoriesResultEvent(String status, ArrayList<Listing> categories) {
        this.status = status;
        this.categories = categories;
    }
}
