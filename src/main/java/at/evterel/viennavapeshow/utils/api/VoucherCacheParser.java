/*
 * Reads a VoucherRequest's vouchers cache file, using the context that requestVouchers stored, and
 * turns the values of its vouchers object into Voucher items. The new list replaces the request's
 * vouchers only when the server error is "0". A ServerResponseEvent then reports either that list
 * or an error code with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ServerResponseEvent;
import at.evterel.viennavapeshow.model.Voucher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherCacheParser extends Thread {
    final VoucherRequest request;

    VoucherCacheParser(VoucherRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        String error;
        try {
            // A new list is filled and handed over only on success, so a repeat parse replaces
            // entries rather than appending duplicates, the list handed out earlier never changes
            // and overlapping loads don't share one.
            ArrayList<Voucher> vouchers = new ArrayList<Voucher>();

            String responseStr = request.readCacheFile(request.context, request.cacheFileName);
            Logger.logInfoWithCaller("parse vouchers content: " + responseStr);
            // null, [] and {} are all treated as an unreadable cache.
            if (responseStr != null && !responseStr.equals("[]") && !responseStr.equals("{}")) {
                JSONObject parserObject = new JSONObject(responseStr);
                // Codes other than "0" are posted unchanged, including the empty string that a
                // missing key gives.
                error = parserObject.optString("error");
                if (error.equals("0")) {
                    JSONObject rootObject = parserObject.optJSONObject("vouchers");
                    if (rootObject != null) {
                        // Vouchers arrive as an object keyed by id, and toJSONArray(names()) lists
                        // its values, so {"3":{..}} yields one Voucher. An object with no keys
                        // gives a null array and an empty list that still counts as success.
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.logInfoWithCaller("voucher:" + jsonArray.getJSONObject(i));
                                // A value that is not an object throws JSONException, which
                                // abandons the list and posts the failed-read code.
                                Voucher voucher = new Voucher(jsonArray.getJSONObject(i));
                                vouchers.add(voucher);
                            }
                        }
                    }

                    request.vouchers = vouchers;
                    de.greenrobot.event.EventBus.getDefault().post(new ServerResponseEvent("0", vouchers));
                }
                else {
                    de.greenrobot.event.EventBus.getDefault().post(new ServerResponseEvent(error, null));
                }
            }
            else {
                de.greenrobot.event.EventBus.getDefault().post(new ServerResponseEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new ServerResponseEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
