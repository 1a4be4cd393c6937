/*
 * Turns the reply to a VoucherRedeemer request into one RedeemVoucherEvent on the default
 * EventBus. HTTP failures become ERROR_NETWORK, ERROR_NO_TIMEOUT or ERROR_SERVER according to the
 * status code. For a successful call, the body's "error" field is passed through unchanged, so
 * subscribers see "0" on success and the server's own code otherwise.
 */
package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.LogUtils;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class RedeemVoucherResponseHandler extends TextHttpResponseHandler {

    final VoucherRedeemer owner;

    RedeemVoucherResponseHandler(VoucherRedeemer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
        LogUtils.log("response:" + responseStr);
        LogUtils.log("createConnection response code: " + statusCode);
        // For example, 503 becomes ERROR_NETWORK, 504 becomes ERROR_NO_TIMEOUT and 500 becomes
        // ERROR_SERVER. Unlisted codes such as 403 fall through to ERROR_NETWORK.
        if (statusCode == 404) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NO_TIMEOUT"));
        } else {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseStr) {
        LogUtils.log("backend redeem voucher responseStr: " + responseStr);
        try {
            // Without a usable body there is no error code to forward, so these cases report
            // ERROR_SERVER.
            if (responseStr == null || responseStr.equals("[]") || responseStr.equals("{}")) {
                EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_SERVER"));
            } else {
                // A body of {"error":"12"} posts code "12", while an object lacking the key posts
                // "".
                String error = new JSONObject(responseStr).optString("error");
                if (error.equals("0")) {
                    EventBus.getDefault().post(new RedeemVoucherEvent("0"));
                } else {
                    EventBus.getDefault().post(new RedeemVoucherEvent(error));
                }
            }
        } catch (JSONException e) {
            // The body must be a JSON object; anything else lands here and is reported as
            // ERROR_SERVER.
            e.printStackTrace();
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_SERVER"));
        }
    }

}
