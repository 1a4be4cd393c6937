/*
 * Sends a requestChangeEmailToken call for one address and reports the outcome on the EventBus as
 * a RequestCodeEvent. requestEmailChange builds form parameters from the application's system,
 * user token and language. postRequest then either posts ERROR_NO_INTERNET at once or hands the
 * call to the shared loopj client with a ChangeEmailResponseHandler, which posts the server's
 * code.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.RequestCodeEvent;

import com.loopj.android.http.RequestParams;

/**
 * Sends the requestChangeEmailToken action, and the result comes back as a RequestCodeEvent.
 */
class ChangeEmailRequest {

    private AppApplication app = null;
    private ApiClient client = null;

    public ChangeEmailRequest(AppApplication application) {
        app = application;
        client = ApiClient.getInstance();
    }

    /**
     * TargetApi keeps lint quiet about NetworkOnMainThreadException, a type added in Honeycomb.
     * When app is null, nothing is sent and no event is posted.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void postRequest(RequestParams params) {
        if (app != null) {
            if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
                de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("ERROR_NO_INTERNET"));
            } else {
                try {
                    client.httpClient.post(app.getApplicationContext(), app.getApiUrl(), params, new ChangeEmailResponseHandler(this));
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                    de.greenrobot.event.EventBus.getDefault().post(new RequestCodeEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
                }
            }
        }
    }

    public void requestEmailChange(String email) {
        RequestParams params = new RequestParams();
        params.put("a", "requestChangeEmailToken");
        params.put("s", app.getSystem());
        params.put("sid", app.getUserToken());
        params.put("l", app.getLanguageCode());
        params.put("email", email);
        // A repeatable entity lets the client resend the body on a retry, and turning off the JSON
        // streamer keeps the parameters form-encoded.
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        postRequest(params);
    }
}
