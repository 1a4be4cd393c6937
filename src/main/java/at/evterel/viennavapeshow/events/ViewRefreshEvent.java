package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Poi;

import java.util.ArrayList;

/**
 * Result of loading the POIs. status is "0" on success, else an error code.
 */
public class ViewRefreshEvent {

    public final String status;
    public final ArrayList<Poi> pois;

    public ViewRefreshEvent(String status, ArrayList<Poi> pois) {
        this.status = status;
        this.pois = pois;
    }
}
