/*
 * Holds the rooms and context that RoomListParser uses. It starts the parser on success and posts
 * a RoomListEvent with a null list on failure.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.viennavapeshow.events.RoomListEvent;
import at.evterel.viennavapeshow.model.Room;

import java.util.ArrayList;

/**
 * Class to handle the createConnection and the responses for Room List
 */
class RoomListRequest extends CachedDataLoader {
    Context context = null;

    /**
     * Starts empty; the parser swaps in a new list only on success.
     */
    public ArrayList<Room> rooms = new ArrayList<Room>();

    @Override
    public void onSuccess() {
        new RoomListParser(this).start();
    }

    @Override
    public void onFailure(String error) {
        de.greenrobot.event.EventBus.getDefault().post(new RoomListEvent(error, null));
    }
}
