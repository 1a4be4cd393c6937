/*
 * Registers a new account by posting name, email and password to the application's API URL, and
 * reports early failures as RegisterEvent on EventBus. register builds the form with the
 * application's service id, user token and language. post checks for an application and a
 * connection, then starts the call with a RegisterResponseHandler. That handler keeps this
 * requester plus the name and email, so the user can be saved when the server accepts.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.RegisterEvent;

import com.loopj.android.http.RequestParams;

class RegisterRequester {

    AppApplication app = null;
    private ApiClient httpClient = null;

    public RegisterRequester(AppApplication app) {
        this.app = app;
        this.httpClient = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void post(RequestParams params, String name, String email) {
        // A null application ends the call silently, and no event reaches subscribers.
        if (app == null) {
            return;
        }
        if (!NetworkUtils.isConnected(app.getApplicationContext())) {
            EventBus.getDefault().post(new RegisterEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                // A NetworkOnMainThreadException thrown while starting the call becomes a
                // NETWORK_ON_MAIN_THREAD_EXCEPTION event.
                httpClient.httpClient.post(app.getApplicationContext(), app.getApiUrl(), params, new RegisterResponseHandler(this, name, email));
            } catch (NetworkOnMainThreadException exception) {
                exception.printStackTrace();
                EventBus.getDefault().post(new RegisterEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    /**
     * app must be set here, since its getters run before the null check in post.
     */
    public void register(String name, String email, String password) {
        RequestParams params = new RequestParams();
        params.put("a", "register");
        params.put("s", app.getServiceId());
        params.put("sid", app.getUserToken());
        params.put("l", app.getLanguageCode());
        params.put("name", name);
        params.put("email", email);
        params.put("password", password);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.post(params, name, email);
    }

}
