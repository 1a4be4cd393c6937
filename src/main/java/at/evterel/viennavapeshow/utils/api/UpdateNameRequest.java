/*
 * Sends the updateUser action with a new name through the shared ApiClient httpClient to
 * app.getServerUrl(). The name goes to an UpdateNameHandler that stores it on success, and offline
 * or main-thread failures become UpdateNameEvent codes at once.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.UpdateNameEvent;
import de.greenrobot.event.EventBus;

import com.loopj.android.http.RequestParams;

class UpdateNameRequest {
	
	/**
	 * Package-visible, unlike apiClient, so UpdateNameHandler can call setUserName through
	 * owner.app.
	 */
	AppApplication app;
	private ApiClient apiClient;

	public UpdateNameRequest(AppApplication app) {
		this.app = app;
		this.apiClient = ApiClient.getInstance();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void sendRequest(RequestParams rp, final String name) {

		// A null app sends nothing and posts no event.
		if (app != null) {
			if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
				EventBus.getDefault().post(new UpdateNameEvent("ERROR_NO_INTERNET"));
			} else {
				try {
					apiClient.httpClient.post(app.getApplicationContext(), app.getServerUrl(), rp, new UpdateNameHandler(this, name));
				} catch (NetworkOnMainThreadException e) {
					e.printStackTrace();
					EventBus.getDefault().post(new UpdateNameEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
				}
			}
		}
	}

	/**
	 * Send update name request.
	 */
	public void updateName(String name) {
		RequestParams rp = new RequestParams();
		rp.put("a", "updateUser");
		rp.put("s", app.getApiKey());
		rp.put("sid", app.getUserToken());
		rp.put("l", app.getLanguageCode());
		// Only the name field is sent beside the session fields a, s, sid and l.
		rp.put("name", name);

		rp.setHttpEntityIsRepeatable(true);
		rp.setUseJsonStreamer(false);
		sendRequest(rp, name);
	}
}
