package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.BeveragesEvent;
import at.evterel.viennavapeshow.model.BeverageCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached beverages response into BeverageLoader.beverages and raises a BeveragesEvent
 * with the outcome.
 */
class BeverageLoadThread extends Thread{

    final  BeverageLoader beverageLoader;

    BeverageLoadThread(BeverageLoader beverageLoader) {
        this.beverageLoader = beverageLoader;
    }



    @Override
    public void run() {
        try {
            // clear data list
            if (beverageLoader.beverages == null) {
                beverageLoader.beverages = new ArrayList<>();
            } else {
                // The list is refilled in place, so the instance handed out with an earlier
                // success event changes too.
                beverageLoader.beverages.clear();
            }

            String cacheDataString = beverageLoader.readCacheFile(beverageLoader.context, beverageLoader.cacheFileName);

            Logger.logInfoWithCaller("parse beverages content: " + cacheDataString);

            // Null, "[]" and "{}" all count as a failed cache read.
            if (cacheDataString != null && !cacheDataString.equals("[]") && !cacheDataString.equals("{}")) {

                JSONObject jsonObject = new JSONObject(cacheDataString);


                // parse data
                final String dataError = jsonObject.optString("error");

                // The error field must be exactly the string "0". A missing field gives "" and is
                // reported as an error.
                if (dataError.equals("0")) {

                    JSONObject dataObject = jsonObject.optJSONObject("beverages");
                    if (dataObject != null) {
                        // The values come in names() order. An empty object has no names, so the
                        // array is null and success is reported with an empty list.
                        JSONArray dataArray = dataObject.toJSONArray(dataObject.names());
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                Logger.logInfoWithCaller("beverages:" + dataArray.getJSONObject(i));
                                BeverageCategory beverageCategory = new BeverageCategory(dataArray.getJSONObject(i));
                                beverageLoader.beverages.add(beverageCategory);
                            }
                        }
                    }
                    // post result event
                    EventBus.getDefault().post(new BeveragesEvent("0", beverageLoader.beverages));
                } else {
                    // post error event
                    EventBus.getDefault().post(new BeveragesEvent(dataError, null));
                }
            } else {
                EventBus.getDefault().post(new BeveragesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON lands here with the read-failure code. The list may already hold some
            // parsed entries.
            EventBus.getDefault().post(new BeveragesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }

}
