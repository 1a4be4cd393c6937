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
 * Parses the cached beverages response into a new list, which replaces BeverageLoader.beverages on
 * success, and raises a BeveragesEvent with the outcome.
 */
class BeverageLoadThread extends Thread{

    final  BeverageLoader beverageLoader;

    BeverageLoadThread(BeverageLoader beverageLoader) {
        this.beverageLoader = beverageLoader;
    }



    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so the instance handed out
            // with an earlier success event never changes and overlapping loads don't share one.
            ArrayList<BeverageCategory> beverages = new ArrayList<>();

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
                                beverages.add(beverageCategory);
                            }
                        }
                    }
                    // post result event
                    beverageLoader.beverages = beverages;
                    EventBus.getDefault().post(new BeveragesEvent("0", beverages));
                } else {
                    // post error event
                    EventBus.getDefault().post(new BeveragesEvent(dataError, null));
                }
            } else {
                EventBus.getDefault().post(new BeveragesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON lands here with the read-failure code; the earlier list stays.
            EventBus.getDefault().post(new BeveragesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }

}
