package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.RecommendationsEvent;
import at.evterel.viennavapeshow.model.Location2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a new list from the cache file, which replaces owner.hotelRecommendations on success. It
 * reports "0" with the list, or an error text with null.
 */
class HotelRecommendationsParseThread extends Thread {

    final HotelRecommendationsRequest owner;

    HotelRecommendationsParseThread(HotelRecommendationsRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            // A new list is filled and handed over only on success, so holders of the earlier
            // list never see it change and overlapping loads don't share one.
            ArrayList<Location2> hotelRecommendations = new ArrayList<>();

            String content = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse hotel recommendations content: " + content);

            // A missing file or an empty "[]" or "{}" counts as a cache read failure, not as zero
            // results.
            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                JSONObject jo = new JSONObject(content);
                String errorMsg = jo.optString("error");
                // Only "0" is success; an absent "error" key gives "" and takes the error branch.
                if (errorMsg.equals("0")) {
                    // no error, parse data
                    JSONObject jsonVouchers = jo.optJSONObject("hotel_recommendations");
                    if (jsonVouchers != null) {
                        // Values are taken in names() order. An empty object yields null and adds
                        // nothing, while still reporting success.
                        JSONArray vouchersArray = jsonVouchers.toJSONArray(jsonVouchers.names());
                        if (vouchersArray != null) {
                            for (int i = 0; i < vouchersArray.length(); i++) {
                                Logger.logInfoWithCaller("hotel recommendations:" + vouchersArray.getJSONObject(i));
                                // A non-object entry throws JSONException, which ends parsing;
                                // the earlier list stays.
                                Location2 category = new Location2(vouchersArray.getJSONObject(i));
                                hotelRecommendations.add(category);
                            }
                        }
                    }
                    owner.hotelRecommendations = hotelRecommendations;
                    de.greenrobot.event.EventBus.getDefault().post(new RecommendationsEvent("0", hotelRecommendations));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new RecommendationsEvent(errorMsg, null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new RecommendationsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new RecommendationsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
