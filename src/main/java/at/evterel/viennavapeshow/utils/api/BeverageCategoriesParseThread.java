/*
 * Parses the cached beverage categories reply on its own thread and posts a
 * BeverageCategoriesEvent with the outcome. It reads the cache file named by its owning loader,
 * using the owner's context, and builds one Booklet for each entry of the beverage_categories
 * object. It then stores that list on the owner and posts it with code "0". A missing or empty
 * cache, or a reply whose error field is not "0", posts a failure code with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.BeverageCategoriesEvent;
import at.evterel.viennavapeshow.model.Booklet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BeverageCategoriesParseThread extends Thread {

    final BeverageCategoriesLoader owner;

    BeverageCategoriesParseThread(BeverageCategoriesLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so what earlier listeners
            // received never changes and overlapping loads don't share one.
            ArrayList<Booklet> categories = new ArrayList<>();
            String content = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse beverage categories content: " + content);
            // "[]" would make the JSONObject constructor throw and "{}" has no error field, so
            // both are screened out here and reported as a cache failure.
            if (content == null || content.equals("[]") || content.equals("{}")) {
                de.greenrobot.event.EventBus.getDefault().post(new BeverageCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            } else {
                JSONObject json = new JSONObject(content);
                String error = json.optString("error");
                if (error.equals("0")) {
                    JSONObject category_obj = json.optJSONObject("beverage_categories");
                    if (category_obj != null) {
                        // The object's values are gathered into an array in the order names()
                        // returns them. An empty object has null names and gives a null array,
                        // which the next check skips.
                        JSONArray category = category_obj.toJSONArray(category_obj.names());
                        if (category != null) {
                            for (int i = 0; i < category.length(); i++) {
                                Logger.logInfoWithCaller("beverage category:" + category.getJSONObject(i));
                                Booklet p = new Booklet(category.getJSONObject(i));
                                categories.add(p);
                            }
                        }
                    }
                    // A reply with error "0" but no beverage_categories object also ends here, so
                    // listeners get code "0" with an empty list.
                    owner.categories = categories;
                    de.greenrobot.event.EventBus.getDefault().post(new BeverageCategoriesEvent("0", categories));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new BeverageCategoriesEvent(error, null));
                }
            }
        } catch (JSONException e) {
            // A value that is not an object throws midway. The earlier categories list stays,
            // while the event reports failure with null.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new BeverageCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
