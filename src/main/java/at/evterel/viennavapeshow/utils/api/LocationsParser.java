package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.LocationsEvent;
import at.evterel.viennavapeshow.model.Venue;

/**
 * Parser for location cache files
 *
 */
class LocationsParser extends Thread {

final LocationsRequest owner;

/**
 * Instantiates a new Locations parser.
 *
 * @param request the request
 */
LocationsParser(LocationsRequest request){
     owner = request;
}

/**
 * Reads the cache file and parses the content
 */
@Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so the list handed out with an
            // earlier LocationsEvent never changes and overlapping loads don't share one.
            ArrayList<Venue> locations = new ArrayList<>();

            String cacheContent = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse locations content: " + cacheContent);
            // A missing cache file and a bare "[]" or "{}" are all reported as a cache read
            // failure.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                JSONObject responseObject = new JSONObject(cacheContent);
                String error = responseObject.optString("error");
                // optString yields an empty string when "error" is absent, so only an explicit "0"
                // counts as success.
                if (error.equals("0")) {
                    JSONObject locationsObj = responseObject.optJSONObject("locations");

                    if (locationsObj != null) {
                        // toJSONArray returns null for an object with no keys, hence the check; a
                        // success without locations still posts an empty list.
                        JSONArray locationsArray = locationsObj.toJSONArray(locationsObj.names());
                        if (locationsArray != null) {
                            for (int i = 0; i < locationsArray.length(); i++) {
                                Logger.logInfoWithCaller("location:" + locationsArray.getJSONObject(i));
                                Venue venue = new Venue(locationsArray.getJSONObject(i));
                                locations.add(venue );
                            }
                        }
                    }
                    owner.locations = locations;
                    de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent("0", locations));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
