/*
 * Submits a feedback message with the sender's name and email to the address in AppConfig.stringAU
 * and reports outcomes as FeedbackEvent on EventBus. submitFeedback builds the form from
 * AppConfig's service id and language and the device's Android ID. post checks connectivity and
 * starts the request with a FeedbackResponseHandler, which posts the final event once the server
 * answers.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.FeedbackEvent;
import at.evterel.viennavapeshow.utils.AppConfig;

import com.loopj.android.http.RequestParams;

class FeedbackSubmitter {

    private Context context = null;
    private ApiClient httpClient = null;

    public FeedbackSubmitter() {
        httpClient = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void post(Context context, RequestParams params) {
        // With no connection, ERROR_NO_INTERNET is posted and no request starts.
        if (!NetworkUtils.isConnected(context)) {
            EventBus.getDefault().post(new FeedbackEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                // A NetworkOnMainThreadException thrown while starting the call is caught and
                // posted as NETWORK_ON_MAIN_THREAD_EXCEPTION instead of propagating.
                httpClient.httpClient.post(context, AppConfig.stringAU, params, new FeedbackResponseHandler(this));
            } catch (NetworkOnMainThreadException exception) {
                exception.printStackTrace();
                EventBus.getDefault().post(new FeedbackEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    public void submitFeedback(Context context, String name, String email, String message) {
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", "submitFeedback");
        params.put("s", AppConfig.stringAS);
        // Here the session field carries the device ID, so this request does not depend on a saved
        // user token.
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.put("name", name);
        params.put("email", email);
        params.put("message", message);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.post(context, params);
    }

}
