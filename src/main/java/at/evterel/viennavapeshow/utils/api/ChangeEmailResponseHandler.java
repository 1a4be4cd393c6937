/*
 * Receives the raw text reply to a change-email request and turns each callback into exactly one
 * RequestCodeEvent. Transport failures are mapped from the HTTP status alone to ERROR_NETWORK,
 * ERROR_NO_TIMEOUT or ERROR_SERVER. A successful transfer is parsed as JSON instead, and its error
 * field decides the code.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.RequestCodeEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the change-email reply into a RequestCodeEvent whose code is "0" on success and an error
 * string otherwise.
 */
class ChangeEmailResponseHandler extends TextHttpResponseHandler {

    final ChangeEmailRequest owner;

    ChangeEmailResponseHandler(ChangeEmailRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logErrorWithCaller("response:" + responseString);
        Logger.logErrorWithCaller("createConnection response code: " + statusCode);
        // 408 and 504 become ERROR_NO_TIMEOUT and 500 becomes ERROR_SERVER. 404, 502, 503 and any
        // other status become ERROR_NETWORK, so a 403, for example, falls through to the last
        // branch. The body is only logged.
        if (statusCode == 404) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NO_TIMEOUT"));
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.logErrorWithCaller("send request code for change email responseStr: " + responseString);
        try {
            // An empty array or object counts as a server error before parsing, since "[]" is not
            // a JSON object and "{}" has no error field.
            if (responseString == null || responseString.equals("[]") || responseString.equals("{}")) {
                de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_SERVER"));
            } else {
                JSONObject json = new JSONObject(responseString);
                // optString does not throw on a missing key, so only malformed text reaches the
                // catch. A reply such as {"error":"12"} is passed on as code "12".
                String error = json.optString("error");
                if (error.equals("0")) {
                    de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("0"));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent(error));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_SERVER"));
        }
    }
}
