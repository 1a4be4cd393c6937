/*
 * Turns the change-email response into a ChangeEmailEvent posted on the default EventBus. A failed
 * response maps its status to an error code. A successful one is read as JSON, and its "error"
 * field decides the outcome; "0" also stores the new email in the app through the owning request.
 */
package at.evterel.viennavapeshow.utils.api;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ChangeEmailEvent;
import de.greenrobot.event.EventBus;

class ChangeEmailHandler extends TextHttpResponseHandler  {

	final ChangeEmailRequester owner;
	/**
	 * The address sent with the request, stored locally only when the server answers "0".
	 */
	final String email;
	
	ChangeEmailHandler(ChangeEmailRequester c,  String email){
		this.owner = c;
		this.email = email;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

		Logger.logErrorWithCaller("response:" + s);
		Logger.logErrorWithCaller("createConnection response code: " + statusCode);

		// 408 and 504 give ERROR_NO_TIMEOUT and 500 gives ERROR_SERVER; any other status gives
		// ERROR_NETWORK.
		if (statusCode == 404) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NETWORK"));
		} else if (statusCode == 408) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NO_TIMEOUT"));
		} else if (statusCode == 500) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_SERVER"));
		} else if (statusCode == 502) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NETWORK"));
		} else if (statusCode == 503) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NETWORK"));
		} else if (statusCode == 504) {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NO_TIMEOUT"));
		} else {
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_NETWORK"));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {

		Logger.logErrorWithCaller("change email responseStr: " + s);

		try {
			// A null body, "[]" or "{}" is treated as a server error without parsing.
			if (s != null && !s.equals("[]") && !s.equals("{}")) {

				JSONObject obj = new JSONObject(s);
				// optString yields "" when the key is missing, so a body like {"ok":1} posts a
				// ChangeEmailEvent with an empty code.
				String responseCode = obj.optString("error");

				// The email is saved before the "0" event goes out, so subscribers already read
				// the new value.
				if (responseCode.equals("0")) {

					// success
					owner.app.setUserEmail(email);
					EventBus.getDefault().post(new ChangeEmailEvent("0"));

				} else {
					EventBus.getDefault().post(new ChangeEmailEvent(responseCode));
				}

			} else {
				EventBus.getDefault().post(new ChangeEmailEvent("ERROR_SERVER"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new ChangeEmailEvent("ERROR_SERVER"));
		}
	}
}
