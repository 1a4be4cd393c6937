/*
 * Asks the server to start password recovery for an email address and reports back through a
 * ForgotPasswordEvent. forgotPassword assembles the forgotPassword action with system, user token,
 * language and email. postRequest then checks connectivity and sends the call to the application's
 * API URL with the shared loopj client, and the ForgotPasswordResponseHandler posts the server's
 * code.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.ForgotPasswordEvent;

import com.loopj.android.http.RequestParams;

class ForgotPasswordRequest2 {

    private AppApplication app = null;
    private ApiClient client = null;

    public ForgotPasswordRequest2(AppApplication application) {
        app = application;
        client = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void postRequest(RequestParams params, String email) {
        // When app is null, nothing is sent and no event is posted.
        if (app != null) {
            if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
                // An offline device gets ERROR_NO_INTERNET at once, and no request is made.
                de.greenrobot.event.EventBus.getDefault().post(new ForgotPasswordEvent("ERROR_NO_INTERNET"));
            } else {
                try {
                    client.httpClient.post(app.getApplicationContext(), app.getApiUrl(), params, new ForgotPasswordResponseHandler(this));
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                    de.greenrobot.event.EventBus.getDefault().post(new ForgotPasswordEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
                }
            }
        }
    }

    public void forgotPassword(String email) {
        RequestParams params = new RequestParams();
        params.put("a", "forgotPassword");
        params.put("s", app.getSystem());
        params.put("sid", app.getUserToken());
        params.put("l", app.getLanguageCode());
        params.put("email", email);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        postRequest(params, email);
    }
}
