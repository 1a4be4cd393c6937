/*
 * Turns the server's answer to a feedback submission into one FeedbackEvent on the default
 * EventBus. onFailure maps the HTTP status code to an error code. onSuccess reads the "error"
 * field of the JSON body and forwards it, and falls back to ERROR_SERVER when the body is empty or
 * is not a JSON object.
 */
package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.LogUtils;
import at.evterel.viennavapeshow.events.FeedbackEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseHandler extends TextHttpResponseHandler {

    final FeedbackSubmitter submitter;

    FeedbackResponseHandler(FeedbackSubmitter submitter) {
        super();
        this.submitter = submitter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
        LogUtils.log("response:" + responseStr);
        LogUtils.log("createConnection response code: " + statusCode);
        // 408 and 504 give ERROR_NO_TIMEOUT, 500 gives ERROR_SERVER, and 404, 502, 503 and any
        // other status give ERROR_NETWORK.
        if (statusCode == 404) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NO_TIMEOUT"));
        } else {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseStr) {
        LogUtils.log("backend submit feedback responseStr: " + responseStr);
        try {
            // A null body, an empty array or an empty object carries no error field, so it counts
            // as a server error.
            if (responseStr == null || responseStr.equals("[]") || responseStr.equals("{}")) {
                EventBus.getDefault().post(new FeedbackEvent("ERROR_SERVER"));
            } else {
                // optString yields an empty string when the key is absent, so a body of {"ok":1}
                // posts an event with code "" instead of failing.
                String error = new JSONObject(responseStr).optString("error");
                if (error.equals("0")) {
                    EventBus.getDefault().post(new FeedbackEvent("0"));
                } else {
                    EventBus.getDefault().post(new FeedbackEvent(error));
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an HTML page or [1], throws in the
            // JSONObject constructor and becomes ERROR_SERVER.
            e.printStackTrace();
            EventBus.getDefault().post(new FeedbackEvent("ERROR_SERVER"));
        }
    }

}
