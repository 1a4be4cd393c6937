package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.MealsEvent;
import at.evterel.viennavapeshow.model.Meal;

/**
 * Parser for meals cache files
 *
 */
class MealsParser extends Thread {

    final MealsRequest owner;

    /**
     * Instantiates a new Meals parser.
     *
     * @param request the request
     */
    MealsParser(MealsRequest request){
        owner = request;
    }

    /**
     * Reads the cache file and parses the content
     */
    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so the list a previous
            // MealsEvent carried never changes and overlapping loads don't share one.
            ArrayList<Meal> meals = new ArrayList<>();

            String cacheContent = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse meals content: " + cacheContent);
            // A null read and an empty JSON array or object are all treated as a failed cache
            // read.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                JSONObject responseObject = new JSONObject(cacheContent);
                String error = responseObject.optString("error");
                // Only the literal "0" is success; a missing key yields "" and is reported as the
                // error.
                if (error.equals("0")) {
                    JSONObject mealsObj = responseObject.optJSONObject("meals");

                    if (mealsObj != null) {
                        JSONArray mealsArray = mealsObj.toJSONArray(mealsObj.names());
                        if (mealsArray != null) {
                            for (int i = 0; i < mealsArray.length(); i++) {
                                Logger.logInfoWithCaller("meals:" + mealsArray.getJSONObject(i));
                                // getJSONObject throws when an entry is not an object, which jumps
                                // to the catch and posts a null list; the earlier list stays.
                                Meal meal = new Meal(mealsArray.getJSONObject(i));
                                meals.add(meal);
                            }
                        }
                    }
                    owner.meals = meals;
                    de.greenrobot.event.EventBus.getDefault().post(new MealsEvent("0", meals));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new MealsEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new MealsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new MealsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
