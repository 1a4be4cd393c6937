package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.VoucherCategoryEvent;
import at.evterel.viennavapeshow.model.Voucher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an in-memory HTTP body, not a cache file, and on success replaces the list in the
 * VoucherListRequest reached through owner.owner.
 */
class VoucherCategoryParser extends Thread {
    final VoucherCategoryResponseHandler owner;
    final String responseBody;

    VoucherCategoryParser(VoucherCategoryResponseHandler owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so a repeat parse replaces
            // entries instead of appending, an earlier list never changes and overlapping loads
            // don't share one.
            ArrayList<Voucher> vouchers = new ArrayList<>();

            String responseStr = responseBody;
            Logger.logInfoWithCaller("parse vouchers with categoryID content: " + responseStr);
            // Nothing is read from a file here. An empty or unparseable body still gives
            // ERROR_CACHE_FILE_WRITE_READ_FAILED, matching the cached parsers.
            if (responseStr != null && !responseStr.equals("[]") && !responseStr.equals("{}")) {
                JSONObject parserObject = new JSONObject(responseStr);
                // A missing "error" field gives "" and is passed on as that error code.
                String error = parserObject.optString("error");
                if (error.equals("0")) {
                    JSONObject rootObject = parserObject.optJSONObject("vouchers");
                    if (rootObject != null) {
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.logInfoWithCaller("voucher:" + jsonArray.getJSONObject(i));
                                Voucher voucher = new Voucher(jsonArray.getJSONObject(i));
                                vouchers.add(voucher);
                            }
                        }
                    }

                    owner.owner.vouchers = vouchers;
                    de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("0", vouchers));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent(error, null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
