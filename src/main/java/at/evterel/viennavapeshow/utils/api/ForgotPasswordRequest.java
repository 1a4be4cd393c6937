/*
 * resetForgottenPassword assembles the form fields and hands them to sendRequest. sendRequest
 * checks connectivity first and then posts asynchronously to app.getServerUrl() with a
 * ForgotPasswordHandler.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.ResetPwdResultEvent;
import de.greenrobot.event.EventBus;

import com.loopj.android.http.RequestParams;

/**
 * Sends changeForgottenPassword through the shared ApiClient HTTP client; results arrive only as
 * ResetPwdResultEvent.
 */
class ForgotPasswordRequest {

	private AppApplication app;
	private ApiClient apiClient;

	public ForgotPasswordRequest(AppApplication app) {
		this.app = app;
		this.apiClient = ApiClient.getInstance();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void sendRequest(RequestParams rp) {

		// A null app means no request and no event.
		if (app != null) {
			if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
				// When offline, the failure event is posted straight away without touching the
				// network.
				EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NO_INTERNET"));
			} else {
				try {
					apiClient.httpClient.post(app.getApplicationContext(), app.getServerUrl(), rp, new ForgotPasswordHandler(this));
				} catch (NetworkOnMainThreadException e) {
					e.printStackTrace();
					EventBus.getDefault().post(new ResetPwdResultEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
				}
			}
		}
	}
	
	public void resetForgottenPassword(String token, String email, String newPwd) {

		RequestParams rp = new RequestParams();
		rp.put("a", "changeForgottenPassword");
		// The session fields s, sid and l are sent as with the other requests, alongside the reset
		// token, email and new password.
		rp.put("s", app.getApiKey());
		rp.put("sid", app.getUserToken());
		rp.put("l", app.getLanguageCode());
		rp.put("token", token);
		rp.put("email", email);
		rp.put("password", newPwd);

		// Repeatable so that a retry can resend the body; form-encoded, not JSON-streamed.
		rp.setHttpEntityIsRepeatable(true);
		rp.setUseJsonStreamer(false);
		sendRequest(rp);
	}
}
