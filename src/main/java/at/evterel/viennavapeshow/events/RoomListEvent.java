package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Room;

import java.util.ArrayList;

/**
 * Result of loading the room list. code is "0" on success, else an error code.
 */
public class RoomListEvent {

    public final String code;
    public final ArrayList<Room> rooms;

    public RoomListEvent(String code, ArrayList<Room> rooms) {
        this.code = code;
        this.rooms = rooms;
    }
}
