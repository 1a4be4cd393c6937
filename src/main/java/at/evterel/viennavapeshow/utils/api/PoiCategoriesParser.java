/*
 * Builds Listing objects from the cached getPoiCategories response on its own thread and reports
 * on the default EventBus. It reads the file through the loader's context and cache name, and
 * accepts the body only when its "error" field is "0". Each value of the "poi_categories" object
 * becomes a listing, and the list is stored on the loader and posted with code 0. Every other
 * outcome posts a CategoriesResultEvent with a code and no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.CategoriesResultEvent;
import at.evterel.viennavapeshow.model.Listing;

class PoiCategoriesParser extends Thread {

    final PoiCategoriesLoader req;

    PoiCategoriesParser(PoiCategoriesLoader req) {
        this.req = req;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so categories from an earlier
            // run never carry over, the list handed out earlier never changes and overlapping loads
            // don't share one.
            ArrayList<Listing> categories = new ArrayList<>();

            String result = req.readCacheFile(req.context, req.cacheFileName);

            logInfoWithCaller("parse nearby categories content: " + result);

            // A failed read, or a body that is exactly [] or {}, is treated as a cache failure
            // rather than as an empty result.
            if (result != null && !result.equals("[]") && !result.equals("{}")) {
                JSONObject json = new JSONObject(result);

                String error = json.optString("error");
                // A missing "error" key fails this test too, and whatever optString returned is
                // posted as the code.
                if (error.equals("0")) {
                    JSONObject categoriesObject = json.optJSONObject("poi_categories");

                    JSONArray categoryArray;
                    if (null != categoriesObject) {
                        // names() is null for an empty object and toJSONArray then returns null.
                        // So {"error":"0","poi_categories":{}} still posts code 0 with an empty
                        // list, as does a missing "poi_categories".
                        categoryArray = categoriesObject.toJSONArray(categoriesObject.names());
                        if (categoryArray != null) {
                            for (int i = 0; i < categoryArray.length(); i++) {
                                logInfoWithCaller("nearby category:" + categoryArray.getJSONObject(i));
                                Listing listing = new Listing(categoryArray.getJSONObject(i));
                                categories.add(listing);
                            }
                        }
                    }

                    req.categories = categories;
                    EventBus.getDefault().post(new CategoriesResultEvent("0", categories));
                } else {
                    EventBus.getDefault().post(new CategoriesResultEvent(error, null));
                }

            } else {
                EventBus.getDefault().post(new CategoriesResultEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CategoriesResultEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
