/*
 * Turns the login HTTP reply into a single LoginEvent code. Failure statuses map to a few fixed
 * codes. A success body is parsed as JSON, and when it carries error "0" with a token and a name,
 * the user is saved through the owner's app before "0" is posted.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.LoginEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends TextHttpResponseHandler {
    final LoginRequest owner;
    /**
     * Holds the email as typed at login. onSuccess shadows this name with a local variable, so
     * there it is reached as this.email.
     */
    final String email;

    LoginResponseHandler(LoginRequest owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logErrorWithCaller("response:" + responseString);

        Logger.logErrorWithCaller("createConnection response code: " + statusCode);
        // The mapping: 404, 502, 503 and any unlisted code give ERROR_NETWORK, 408 and 504 give
        // ERROR_NO_TIMEOUT, and 500 gives ERROR_SERVER. For example, 401 falls to the final else.
        if (statusCode == 404) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NETWORK"));
        } else if (statusCode == 408) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NO_TIMEOUT"));
        } else if (statusCode == 500) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_SERVER"));
        } else if (statusCode == 502) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NETWORK"));
        } else if (statusCode == 503) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NETWORK"));
        } else if (statusCode == 504) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NO_TIMEOUT"));
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NETWORK"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // the response carries the session token, so its body is not logged
        Logger.logErrorWithCaller("login responseStr received");

        try {
            // A null, [] or {} body is treated as a server fault, the same as a body that fails to
            // parse.
            if (responseString != null && !responseString.equals("[]") && !responseString.equals("{}")) {
                JSONObject parserObject = new JSONObject(responseString);
                String error = parserObject.optString("error");

                if (error.equals("0")) {
                    // The null fallback marks a missing key; an empty string value still counts as
                    // present.
                    String token = parserObject.optString("token", null);
                    String name = parserObject.optString("name", null);
                    String email = parserObject.optString("email", null);

                    // Both token and name are required. With only one of them, nothing is saved
                    // and ERROR_SERVER is posted.
                    if (token != null && name != null) {
                        if (email != null) {
                            owner.app.saveUser(name, email, token);
                        } else {
                            owner.app.saveUser(name, this.email, token);
                        }

                        de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("0"));
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_SERVER"));
                    }
                } else {
                    // Any non-zero error from the server is passed on unchanged as the event code.
                    de.greenrobot.event.EventBus.getDefault().post(new LoginEvent(error));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_SERVER"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_SERVER"));
        }
    }
}
