/*
 * Reads the cached meal-categories response of its MealCategoriesRequest on a separate thread,
 * builds a Catalog for each entry under "meal_categories", stores the list on the owner and posts
 * a MealCategoriesEvent. Each failure branch posts that event with a null list instead.
 */
package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.MealCategoriesEvent;
import at.evterel.viennavapeshow.model.Catalog;

class MealCategoriesParser extends Thread {

    final MealCategoriesRequest owner;

    /**
     * Instantiates a new Meal categories parser.
     *
     * @param request the request
     */
    MealCategoriesParser(MealCategoriesRequest request){
        owner = request;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so a list received with an
            // earlier event never changes and overlapping loads don't share one.
            ArrayList<Catalog> mealCategories = new ArrayList<>();

            String cacheContent = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse meal categories content: " + cacheContent);
            // A missing file and the bodies "[]" and "{}" count as a failed cache read and are
            // never parsed.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                JSONObject responseObject = new JSONObject(cacheContent);
                // optString gives "" for an absent key, so a body without "error" is posted with
                // error "", and {"error":"2"} is posted as ("2", null).
                String error = responseObject.optString("error");
                if (error.equals("0")) {
                    JSONObject catalogObject = responseObject.optJSONObject("meal_categories");

                    if (catalogObject != null) {
                        // Entries arrive as an object keyed by id; names() and toJSONArray turn
                        // {"4":{..},"9":{..}} into two values in key order, dropping the keys.
                        // Both calls give null for an empty object.
                        JSONArray catalogArray = catalogObject.toJSONArray(catalogObject.names());
                        if (catalogArray != null) {
                            for (int i = 0; i < catalogArray.length(); i++) {
                                Logger.logInfoWithCaller("meal category:" + catalogArray.getJSONObject(i));
                                Catalog category = new Catalog(
                                        catalogArray.getJSONObject(i));
                                mealCategories.add(category);
                            }
                        }
                    }


                    // Also reached when "meal_categories" is missing or empty, so code "0" then
                    // comes with an empty list.
                    owner.mealCategories = mealCategories;
                    de.greenrobot.event.EventBus.getDefault().post(new MealCategoriesEvent("0", mealCategories));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new MealCategoriesEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new MealCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new MealCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
