/*
 * Sends a login form with a typed email and password through the shared ApiClient's HTTP client,
 * bypassing the cache-file path the loaders use. The reply goes to a LoginResponseHandler, which
 * writes back through this object's app. Failures found before sending are posted at once as
 * LoginEvent codes.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.LoginEvent;

import com.loopj.android.http.RequestParams;

/**
 * Class to handle the createConnection and the responses for Login
 */
class LoginRequest {
    AppApplication app = null;
    private ApiClient requestManager = null;

    public LoginRequest(AppApplication app) {
        this.app = app;

        requestManager = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void postRequest(RequestParams reqParams, String originEmail) {
        // Without an app there is nothing to send with, and the method returns without posting any
        // event.
        if (app == null) {
            return;
        }

        // When offline, no request is made and the listener gets ERROR_NO_INTERNET instead.
        if (!NetworkUtils.isOnline(app.getApplicationContext())) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                // Login posts to app.getConfigValueB(), not AppConfig.stringBU. The email as typed
                // goes to the handler for use if the response has none.
                requestManager.httpClient.post(app.getApplicationContext(), app.getConfigValueB(),
                        reqParams, new LoginResponseHandler(this, originEmail));
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                // The exception becomes an event code, so callers see it the same way as any other
                // login failure.
                de.greenrobot.event.EventBus.getDefault().post(new LoginEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    /**
     * Creates the RequestParams and proceed the login action.
     */
    public void requestLogin(String email, String password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", "login");
        requestParams.put("s", app.getConfigValueA());
        // Here sid comes from the app's stored user token, not from the device id that the other
        // requests use.
        requestParams.put("sid", app.getUserToken());
        requestParams.put("l", app.getLanguageCode());
        requestParams.put("email", email);
        requestParams.put("password", password);

        // ........ always last ........
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        postRequest(requestParams, email);
    }

}
