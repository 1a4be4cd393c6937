package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.model.Overview;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached card voucher categories response into a new list, which replaces
 * CardVoucherCategoryLoader.categories on success, and raises a CardVoucherCategoriesEvent with the
 * outcome.
 */
class CardVoucherCategoryLoadThread extends Thread{

    final CardVoucherCategoryLoader cardVoucherCategoryLoader;

    CardVoucherCategoryLoadThread(CardVoucherCategoryLoader cardVoucherCategoryLoader) {
        this.cardVoucherCategoryLoader = cardVoucherCategoryLoader;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so the instance handed out
            // with an earlier success event never changes and overlapping loads don't share one.
            ArrayList<Overview> categories = new ArrayList<>();

            String cacheDataString = cardVoucherCategoryLoader.readCacheFile(cardVoucherCategoryLoader.context, cardVoucherCategoryLoader.cacheFileName);

            Logger.logInfoWithCaller("parse card voucher categories content: " + cacheDataString);

            // Null, "[]" and "{}" all count as a failed cache read.
            if (cacheDataString != null && !cacheDataString.equals("[]") && !cacheDataString.equals("{}")) {

                JSONObject jsonObject = new JSONObject(cacheDataString);

                // parse data
                final String dataError = jsonObject.optString("error");

                // The error field must be exactly the string "0". A missing field gives "" and is
                // reported as an error.
                if (dataError.equals("0")) {
                    JSONObject dataObject = jsonObject.optJSONObject("card_voucher_categories");
                    if (dataObject != null) {
                        // The values come in names() order. An empty object has no names, so the
                        // array is null and success is reported with an empty list.
                        JSONArray dataArray = dataObject.toJSONArray(dataObject.names());
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                Logger.logInfoWithCaller("card voucher categories:" + dataArray.getJSONObject(i));
                                Overview overview = new Overview(dataArray.getJSONObject(i));
                                categories.add(overview);
                            }
                        }
                    }
                    // post result event
                    cardVoucherCategoryLoader.categories = categories;
                    EventBus.getDefault().post(new CardVoucherCategoriesEvent("0", categories));
                } else {
                    // post error event
                    EventBus.getDefault().post(new CardVoucherCategoriesEvent(dataError, null));
                }
            } else {
                EventBus.getDefault().post(new CardVoucherCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a non-object entry lands here with the read-failure code; the
            // earlier list stays.
            EventBus.getDefault().post(new CardVoucherCategoriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
