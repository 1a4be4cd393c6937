/*
 * Reads the cached parking response of a ParkingRequest on its own thread, adds a Store for each
 * entry under "parking" to owner.parkings, and posts a ParkingEvent with that list. Error codes,
 * empty or missing cache content and malformed JSON post the event with a null list instead.
 */
package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ParkingEvent;
import at.evterel.viennavapeshow.model.Store;

/**
 * Parses the parking locations
 *
 */
class ParkingParser extends Thread {

final ParkingRequest owner;

/**
 * Instantiates a new Parking parser.
 *
 * @param request the request
 */
ParkingParser(ParkingRequest request){
     owner = request;
}

@Override
    public void run() {
        try {
            // A new list is made each run, so one already sent with a ParkingEvent is left
            // untouched when parsing restarts.
            owner.parkings = new ArrayList<>();

            String cacheContent = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse parkings content: " + cacheContent);
            // Null content and the literal bodies "[]" and "{}" are reported as a failed cache
            // read without parsing.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                JSONObject responseObject = new JSONObject(cacheContent);
                // optString returns "" when "error" is absent, so such a body is posted with error
                // "" and a null list.
                String error = responseObject.optString("error");
                if (error.equals("0")) {
                    JSONObject parkingObj = responseObject.optJSONObject("parking");

                    if (parkingObj != null) {
                        // Parking entries are an object keyed by id; its values in key order
                        // become Stores and the keys are dropped. An empty object gives null here.
                        JSONArray parkingArray = parkingObj.toJSONArray(parkingObj.names());
                        if (parkingArray != null) {
                            for (int i = 0; i < parkingArray.length(); i++) {
                                Logger.logInfoWithCaller("parking:" + parkingArray.getJSONObject(i));
                                Store store = new Store(parkingArray.getJSONObject(i));
                                owner.parkings.add(store);
                            }
                        }
                    }
                    // The event carries owner.parkings itself, the same list the owner keeps.
                    de.greenrobot.event.EventBus.getDefault().post(new ParkingEvent("0", owner.parkings));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new ParkingEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new ParkingEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            // Because entries are added to owner.parkings in place, a bad entry leaves the owner
            // holding those parsed before it.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new ParkingEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }

}
