package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Venue;

import java.util.ArrayList;

/**
 * Result of loading the locations. code is "0" on success, else an error code.
 */
public class LocationsEvent {

    public final String code;
    public final ArrayList<Venue> locations;

    public LocationsEvent(String code, ArrayList<Venue> locations) {
        this.code = code;
        this.locations = locations;
    }
}
