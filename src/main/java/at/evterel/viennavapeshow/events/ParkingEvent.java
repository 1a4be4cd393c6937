package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Store;

import java.util.ArrayList;

/**
 * Result of loading the car parks. resultCode is "0" on success, else an error code.
 */
public class ParkingEvent {

    public final String resultCode;
    public final ArrayList<Store> data;

    public ParkingEvent(String resultCode, ArrayList<Store> data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
