/*
 * Converts the reply to a request made through a RedeemStampRequest into one RedeemStampEvent on
 * the default EventBus. Failed HTTP calls map their status code to ERROR_NETWORK, ERROR_NO_TIMEOUT
 * or ERROR_SERVER. Successful calls forward the body's "error" field, where "0" means success, and
 * report ERROR_SERVER when there is no usable JSON object.
 */
package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.LogUtils;
import at.evterel.viennavapeshow.events.RedeemStampEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class RedeemVoucherHandler extends TextHttpResponseHandler {

    final RedeemStampRequest redeemer;

    RedeemVoucherHandler(RedeemStampRequest redeemer) {
        super();
        this.redeemer = redeemer;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
        LogUtils.log("response:" + responseStr);
        LogUtils.log("createConnection response code: " + statusCode);
        // Only 500 is reported as a server fault. 408 and 504 are timeouts, and every other
        // status, 404 included, is ERROR_NETWORK.
        if (statusCode == 404) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NO_TIMEOUT"));
        } else {
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseStr) {
        LogUtils.log("backend redeem voucher responseStr: " + responseStr);
        try {
            // A missing body, "[]" or "{}" gives ERROR_SERVER because there is no error code to
            // forward.
            if (responseStr == null || responseStr.equals("[]") || responseStr.equals("{}")) {
                EventBus.getDefault().post(new RedeemStampEvent("ERROR_SERVER"));
            } else {
                // A JSON object without "error" yields "", so the event then carries an empty
                // code.
                String error = new JSONObject(responseStr).optString("error");
                if (error.equals("0")) {
                    EventBus.getDefault().post(new RedeemStampEvent("0"));
                } else {
                    EventBus.getDefault().post(new RedeemStampEvent(error));
                }
            }
        } catch (JSONException e) {
            // Parse failures, for example a plain-text or array body, are reported as
            // ERROR_SERVER.
            e.printStackTrace();
            EventBus.getDefault().post(new RedeemStampEvent("ERROR_SERVER"));
        }
    }

}
