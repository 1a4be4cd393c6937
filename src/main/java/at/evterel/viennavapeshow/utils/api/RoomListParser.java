/*
 * Reads a RoomListRequest's cache file, using the request's context and file name, expects a
 * top-level JSON array and turns each element into a Room. On success the new list replaces the
 * request's rooms and a RoomListEvent with code "0" is posted. Otherwise the event carries
 * ERROR_CACHE_FILE_WRITE_READ_FAILED and a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.RoomListEvent;
import at.evterel.viennavapeshow.model.Room;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class RoomListParser extends Thread {
    final RoomListRequest request;

    RoomListParser(RoomListRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so an earlier list never
            // changes and overlapping loads don't share one.
            ArrayList<Room> rooms = new ArrayList<Room>();

            String responseStr = request.readCacheFile(request.context, request.cacheFileName);
            Logger.logInfoWithCaller("parse room list content: " + responseStr);
            // There is no error field in this response: any array other than [] counts as success,
            // while [] itself is reported as a failed read rather than an empty list.
            if (responseStr != null && !responseStr.equals("[]") && !responseStr.equals("{}")) {
                JSONArray parserObject = new JSONArray(responseStr);
                for (int i = 0; i < parserObject.length(); i++) {
                    Logger.logErrorForClass(getClass(), "room:" + parserObject.optJSONObject(i));
                    // optJSONObject returns null for an element that is not an object, and Room
                    // receives that null.
                    Room room = new Room(parserObject.optJSONObject(i));
                    rooms.add(room);
                }

                request.rooms = rooms;
                de.greenrobot.event.EventBus.getDefault().post(new RoomListEvent("0", rooms));
            }
            else {
                de.greenrobot.event.EventBus.getDefault().post(new RoomListEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new RoomListEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
