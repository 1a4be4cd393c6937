/*
 * Maps the updateUser response to an UpdateNameEvent on the default EventBus. A JSON reply whose
 * "error" is "0" first stores the new name in the app through owner.app and then posts "0". Any
 * other code, an empty or unparsable body, or an HTTP failure posts its error code instead.
 */
package at.evterel.viennavapeshow.utils.api;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.UpdateNameEvent;
import de.greenrobot.event.EventBus;

class UpdateNameHandler extends TextHttpResponseHandler {

	final UpdateNameRequest owner;
	/**
	 * The name sent with the request, applied locally only on a "0" reply.
	 */
	final String name;
	
	UpdateNameHandler(UpdateNameRequest c,  String name){
		this.owner = c;
		this.name = name;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

		Logger.logErrorWithCaller("response:" + s);
		Logger.logErrorWithCaller("createConnection response code: " + statusCode);

		// 408 gives ERROR_NO_TIMEOUT and 500 gives ERROR_SERVER; an unlisted code such as 403
		// falls through to ERROR_NETWORK.
		if (statusCode == 404) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NETWORK"));
		} else if (statusCode == 408) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NO_TIMEOUT"));
		} else if (statusCode == 500) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_SERVER"));
		} else if (statusCode == 502) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NETWORK"));
		} else if (statusCode == 503) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NETWORK"));
		} else if (statusCode == 504) {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NO_TIMEOUT"));
		} else {
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_NETWORK"));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {

		Logger.logErrorWithCaller("change name responseStr: " + s);

		try {
			// A null body, "[]" or "{}" is rejected before parsing as ERROR_SERVER.
			if (s != null && !s.equals("[]") && !s.equals("{}")) {

				JSONObject obj = new JSONObject(s);
				String responseCode = obj.optString("error");

				// Storing the name before posting means subscribers see it already updated.
				if (responseCode.equals("0")) {

					// success
					owner.app.setUserName(name);
					EventBus.getDefault().post(new UpdateNameEvent("0"));

				} else {
					EventBus.getDefault().post(new UpdateNameEvent(responseCode));
				}

			} else {
				EventBus.getDefault().post(new UpdateNameEvent("ERROR_SERVER"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new UpdateNameEvent("ERROR_SERVER"));
		}
	}
}
