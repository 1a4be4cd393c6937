/*
 * Parses a cached hotel recommendation categories response after a successful download. Each value
 * of the "hotel_recommendation_categories" object becomes a Group in a list that is already set on
 * the owner. It then posts a CategoriesEvent carrying "0" and the list, or an error text and null.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.CategoriesEvent;
import at.evterel.viennavapeshow.model.Group;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotelRecommendationCategoriesParseThread extends Thread {

    /**
     * Gives access to the context, the cache file name and readCacheFile, and is the place where
     * the list is stored.
     */
    final HotelRecommendationCategoriesRequest owner;

    HotelRecommendationCategoriesParseThread(HotelRecommendationCategoriesRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            // Replaced with a new list before reading, so a failed parse leaves the list empty or partly filled
            // instead of holding the previous result.
            final ArrayList<Group> categories = new ArrayList<>();
            owner.hotelRecommendationCategories = categories;

            String content = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse hotel recommendation categories content: " + content);

            // Treats "[]" and "{}" like a missing file, not like an empty result.
            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                JSONObject jo = new JSONObject(content);
                // A missing "error" key yields "", which counts as an error and is posted as the
                // error text.
                String errorMsg = jo.optString("error");
                if (errorMsg.equals("0")) {
                    // no error, parse data
                    JSONObject jsonCategories = jo.optJSONObject("hotel_recommendation_categories");
                    if (jsonCategories != null) {
                        // Null when the categories object has no keys. The list then stays empty
                        // and the result is still success.
                        JSONArray categoriesArray = jsonCategories.toJSONArray(jsonCategories.names());
                        if (categoriesArray != null) {
                            for (int i = 0; i < categoriesArray.length(); i++) {
                                Logger.logInfoWithCaller("hotel recommendation category:" + categoriesArray.getJSONObject(i));
                                // A value that is not an object makes getJSONObject throw, which
                                // ends the loop and is reported as a cache failure.
                                Group category = new Group(categoriesArray.getJSONObject(i));
                                categories.add(category);
                            }
                        }
                    }
                    // Success is reported even when the categories key is absent. The list is then
                    // empty.
                    de.greenrobot.event.EventBus.getDefault().post(new CategoriesEvent("0", categories));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new CategoriesEvent(errorMsg, null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new CategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            // Bad JSON and a missing file share one error code.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new CategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
