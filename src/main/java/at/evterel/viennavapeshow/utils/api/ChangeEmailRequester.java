/*
 * Sends a change-email request to the application's API URL and reports early failures as
 * ChangeEmailEvent on the default EventBus. changeEmail builds the form from the application's
 * service id, user token and language, plus the caller's token and email. post then checks
 * connectivity and hands the request to the HTTP client from ApiClient.getInstance(), with a
 * ChangeEmailHandler that gets this requester and the email.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.ChangeEmailEvent;

import com.loopj.android.http.RequestParams;

class ChangeEmailRequester {

    AppApplication app = null;
    private ApiClient httpClient = null;

    public ChangeEmailRequester(AppApplication app) {
        this.app = app;
        httpClient = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void post(RequestParams params, String email) {
        // Without an application there is no context or URL, so nothing is sent and no event is
        // posted.
        if (app == null) {
            return;
        }
        if (!NetworkUtils.isConnected(app.getApplicationContext())) {
            EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                httpClient.httpClient.post(app.getApplicationContext(), app.getApiUrl(), params, new ChangeEmailHandler(this, email));
            } catch (NetworkOnMainThreadException exception) {
                exception.printStackTrace();
                EventBus.getDefault().post(new ChangeEmailEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    /**
     * app must be non-null when this runs, since its getters are called before post reaches its
     * null check.
     */
    public void changeEmail(String token, String email) {
        RequestParams params = new RequestParams();
        params.put("a", "changeEmail");
        params.put("s", app.getServiceId());
        params.put("sid", app.getUserToken());
        params.put("l", app.getLanguageCode());
        params.put("token", token);
        params.put("email", email);
        // A repeatable entity lets the client resend the body on a retry, and with JSON streaming
        // off the values go as plain form fields.
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.post(params, email);
    }

}
