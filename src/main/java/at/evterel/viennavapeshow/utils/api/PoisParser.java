/*
 * Turns the cached getPois response into Poi objects on its own thread and posts a
 * ViewRefreshEvent. The body must be a JSON object whose "error" is "0", and each value of its
 * "pois" object becomes one Poi. The list is stored on the loader and posted with code 0. Any
 * other outcome posts a code with no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.ViewRefreshEvent;
import at.evterel.viennavapeshow.model.Poi;

class PoisParser extends Thread {

    final PoisLoader req;

    PoisParser(PoisLoader req) {
        this.req = req;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so POIs from an earlier run
            // never mix in, an earlier list never changes and overlapping loads don't share one.
            ArrayList<Poi> pois = new ArrayList<>();

            String result = req.readCacheFile(req.context, req.cacheFileName);

            logInfoWithCaller("parse nearby content: " + result);

            // A null read or a body of exactly [] or {} is reported as a cache failure, not as an
            // empty POI list.
            if (result != null && !result.equals("[]") && !result.equals("{}")) {
                JSONObject json = new JSONObject(result);

                String error = json.optString("error");
                // When the key is missing, optString's result fails this test and is posted as the
                // code.
                if (error.equals("0")) {
                    JSONObject poisObject = json.optJSONObject("pois");

                    JSONArray poiArray;
                    if (null != poisObject) {
                        // Order follows names(). An empty or absent "pois" object gives null here,
                        // so code 0 is posted with no POIs.
                        poiArray = poisObject.toJSONArray(poisObject.names());
                        if (poiArray != null) {
                            for (int i = 0; i < poiArray.length(); i++) {
                                logInfoWithCaller("nearby:" + poiArray.getJSONObject(i));
                                Poi poi = new Poi(poiArray.getJSONObject(i));
                                pois.add(poi);
                            }
                        }
                    }

                    req.pois = pois;
                    EventBus.getDefault().post(new ViewRefreshEvent("0", pois));
                } else {
                    EventBus.getDefault().post(new ViewRefreshEvent(error, null));
                }

            } else {
                EventBus.getDefault().post(new ViewRefreshEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            // Bad JSON, or a POI entry that isn't an object, is reported with the cache failure
            // code.
            e.printStackTrace();
            EventBus.getDefault().post(new ViewRefreshEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
