/*
 * Handles the reply to a registration request. On acceptance it stores the user through the
 * requester's application and posts RegisterEvent("0"); otherwise it posts the server's error
 * code. The name and email given at construction are the values saved together with the token from
 * the response. Failed HTTP calls map their status code to ERROR_NETWORK, ERROR_NO_TIMEOUT or
 * ERROR_SERVER.
 */
package at.evterel.viennavapeshow.utils.api;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.LogUtils;
import at.evterel.viennavapeshow.events.RegisterEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends TextHttpResponseHandler {

    final RegisterRequester owner;
    final String name;
    final String email;

    RegisterResponseHandler(RegisterRequester owner, String name, String email) {
        super();
        this.owner = owner;
        this.name = name;
        this.email = email;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
        LogUtils.log("response:" + responseStr);
        LogUtils.log("createConnection response code: " + statusCode);
        // 408 and 504 count as timeouts, 500 as a server fault, and all other statuses as
        // ERROR_NETWORK.
        if (statusCode == 404) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NO_TIMEOUT"));
        } else {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseStr) {
        // the response carries the session token, so its body is not logged
        LogUtils.log("register response received");
        try {
            if (responseStr == null || responseStr.equals("[]") || responseStr.equals("{}")) {
                EventBus.getDefault().post(new RegisterEvent("ERROR_SERVER"));
            } else {
                JSONObject json = new JSONObject(responseStr);
                String error = json.optString("error");
                String success = json.optString("success");
                // Acceptance needs both error "0" and success "100002". A body like
                // {"error":"0","success":"1"} takes the else branch and still posts "0", but saves
                // nothing.
                if (error.equals("0") && success != null && success.equals("100002")) {
                    // Passing null as the fallback makes an absent key return null rather than "",
                    // and the check below relies on that.
                    String token = json.optString("token", null);
                    // A missing token saves no user.
                    if (token != null) {
                        // saveUser is called before the success event is posted.
                        owner.app.saveUser(name, email, token);
                    }
                    EventBus.getDefault().post(new RegisterEvent("0"));
                } else {
                    EventBus.getDefault().post(new RegisterEvent(error));
                }
            }
        } catch (JSONException e) {
            // Unparseable bodies report ERROR_SERVER and save nothing.
            e.printStackTrace();
            EventBus.getDefault().post(new RegisterEvent("ERROR_SERVER"));
        }
    }

}
