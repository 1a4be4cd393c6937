package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Room;

import java.util.ArrayList;

/**
 * Result of parsing the hotel content. code is "0" on success, else an error code.
 */
public class CacheLoadedEvent {

    public final String code;
    public final ArrayList<Room> rooms;

    public CacheLoadedEvent(String code, ArrayList<Room> rooms) {
        this.code = code;
        this.rooms = rooms;
    }
}
