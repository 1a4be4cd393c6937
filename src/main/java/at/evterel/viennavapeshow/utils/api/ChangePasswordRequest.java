/*
 * Builds the changePassword form request from app session values and posts it asynchronously with
 * the shared ApiClient httpClient to app.getServerUrl(), with a ChangePasswordResponseHandler for
 * the reply. An offline state or a main-thread call is reported at once as a ChangePasswordEvent
 * code.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.ChangePasswordEvent;
import de.greenrobot.event.EventBus;

import com.loopj.android.http.RequestParams;

class ChangePasswordRequest {

	private AppApplication app;
	private ApiClient apiClient;

	public ChangePasswordRequest(AppApplication app) {
		this.app = app;
		this.apiClient = ApiClient.getInstance();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	private void sendRequest(RequestParams rp){

		// With a null app, nothing is sent and no event is posted.
		if (app != null) {
			if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
				EventBus.getDefault().post(new ChangePasswordEvent("ERROR_NO_INTERNET"));
			} else {
				try {
					apiClient.httpClient.post(app.getApplicationContext(), app.getServerUrl(), rp, new ChangePasswordResponseHandler(this));
				} catch (NetworkOnMainThreadException e) {
					e.printStackTrace();
					EventBus.getDefault().post(new ChangePasswordEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
				}
			}
		}
	}
	
	public void changePassword(String oldPassword, String newPassword){

		RequestParams rp = new RequestParams();
		// a names the action; s, sid and l carry the API key, user token and language code from
		// the app.
		rp.put("a", "changePassword");
		rp.put("s", app.getApiKey());
		rp.put("sid", app.getUserToken());
		rp.put("l", app.getLanguageCode());
		rp.put("password_old", oldPassword);
		rp.put("password", newPassword);

		// A repeatable entity lets the client resend the body if it retries the request.
		rp.setHttpEntityIsRepeatable(true);
		// Sends the params form-encoded instead of as a JSON stream.
		rp.setUseJsonStreamer(false);
		sendRequest(rp);
	}
}
