/*
 * Each path, failure or success, ends in one post on the default EventBus. HTTP failures are
 * mapped by status code, successful bodies by their JSON "error" field, and empty or unparsable
 * bodies become ERROR_SERVER.
 */
package at.evterel.viennavapeshow.utils.api;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ResetPwdResultEvent;
import de.greenrobot.event.EventBus;

/**
 * Turns the forgot-password response into a ResetPwdResultEvent; no local state changes.
 */
class ForgotPasswordHandler extends TextHttpResponseHandler  {

	final ForgotPasswordRequest owner;
	
	ForgotPasswordHandler(ForgotPasswordRequest c){
		this.owner = c;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

		Logger.logErrorWithCaller("response:" + s);
		Logger.logErrorWithCaller("createConnection response code: " + statusCode);

		// 502 maps to ERROR_NETWORK, 504 to ERROR_NO_TIMEOUT and 500 to ERROR_SERVER; an unlisted
		// code such as 401 falls to ERROR_NETWORK.
		if (statusCode == 404) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NETWORK"));
		} else if (statusCode == 408) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NO_TIMEOUT"));
		} else if (statusCode == 500) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_SERVER"));
		} else if (statusCode == 502) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NETWORK"));
		} else if (statusCode == 503) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NETWORK"));
		} else if (statusCode == 504) {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NO_TIMEOUT"));
		} else {
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_NETWORK"));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {

		Logger.logErrorWithCaller("change forget pwd  responseStr: " + s);

		try {
			// Bodies that are null, "[]" or "{}" skip parsing and count as a server error.
			if (s != null && !s.equals("[]") && !s.equals("{}")) {
				
				JSONObject obj = new JSONObject(s);
				// A missing "error" key gives "", which is posted as the code as it stands.
				String responseCode = obj.optString("error");

				if (responseCode.equals("0")) {
					// success
					EventBus.getDefault().post(new ResetPwdResultEvent("0"));

				} else {
					EventBus.getDefault().post(new ResetPwdResultEvent(responseCode));
				}

			} else {
				EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_SERVER"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Non-JSON text, such as an HTML error page, ends here as ERROR_SERVER.
			EventBus.getDefault().post(new ResetPwdResultEvent("ERROR_SERVER"));
		}
	}
}
