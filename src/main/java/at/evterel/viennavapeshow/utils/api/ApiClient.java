/*
 * Singleton that posts API requests with basic auth and reports each outcome to a callback looked
 * up by notification name. postRequest sends the params through httpClient with a
 * FileDownloadHandler bound to the api name, temp file name and key. That handler calls
 * saveResponse on success, which writes the body to a cache file and then fires onSuccess, or
 * notifyFailure on error, which turns the HTTP status into an error code. A callback must be
 * registered under the key before the response arrives, or the outcome is only logged.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import at.evterel.atlibrary.utils.HttpClientHolder;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.atlibrary.utils.StreamUtils;
import at.evterel.viennavapeshow.utils.AppConfig;

class ApiClient {

	public AsyncHttpClient httpClient;
	public AsyncHttpClient fallbackClient;

	private HashMap<String, ResultCallback> callbacks = null;

	/**
	 * Volatile so that a thread seeing a non-null instance in the unlocked check also sees its
	 * fully built fields.
	 */
	private static volatile ApiClient instance = null;

	/**
	 * Double-checked locking: the lock is taken only while instance is still null, and the second
	 * check inside it stops two racing threads from each building a client.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			synchronized (ApiClient.class) {
				if (instance == null) {
					instance = new ApiClient();
				}
			}
		}
		return instance;
	}

	/**
	 * Constructor.
	 */
	private ApiClient() {

		this.callbacks = new HashMap<String, ResultCallback>();

		this.httpClient = HttpClientHolder.getClient();
		// Built with fixNoHttpResponseException off and ports 80 and 443, and it gets no basic
		// auth from the line below.
		this.fallbackClient = new AsyncHttpClient(false, 80, 443);

		// use basic auth
		this.httpClient.setBasicAuth(AppConfig.stringBN, AppConfig.stringKW);
	}

	/**
	 * Maps a failed response's status code to an error code and notifies the registered callback.
	 */
	final void notifyFailure(String api, int statusCode, String notificationName) {

		Logger.logErrorWithCaller(api + " response failure code: " + statusCode);
		// 408 and 504 give ERROR_NO_TIMEOUT and 500 gives ERROR_SERVER; 404, 502, 503 and any
		// other code give ERROR_NETWORK, so 503 ends as ERROR_NETWORK.
		String error = "ERROR_NETWORK";

		if (statusCode == 404) {
			error = "ERROR_NETWORK";
		} else if (statusCode == 408) {
			error = "ERROR_NO_TIMEOUT";
		} else if (statusCode == 500) {
			error = "ERROR_SERVER";
		} else if (statusCode == 404) {
			error = "ERROR_SERVER";
		} else if (statusCode == 502) {
			error = "ERROR_NETWORK";
		} else if (statusCode == 503) {
			error = "ERROR_NETWORK";
		} else if (statusCode == 504) {
			error = "ERROR_NO_TIMEOUT";
		} else {
			error = "ERROR_NETWORK";
		}

		// With no callback under notificationName, the failure is only logged.
		if (callbacks != null && callbacks.containsKey(notificationName)) {
			callbacks.get(notificationName).onFailure(error);
		}
	}

	/**
	 * Post request.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void postRequest(Context context, String api, RequestParams requestParams, String tmpFileName, String notificationName) {

		// When no network is available, no request is made and the callback, if any, gets
		// ERROR_NO_INTERNET at once.
		if (!NetworkUtils.isNetworkAvailable(context)) {

			if (callbacks != null && callbacks.containsKey(notificationName)) {
				callbacks.get(notificationName).onFailure("ERROR_NO_INTERNET");
			}

		} else {
			try {
				Logger.logInfoWithCaller("url:" + AppConfig.stringBU + api);
				// Returns at once; the result later reaches saveResponse or notifyFailure through
				// the handler.
				httpClient.post(context, AppConfig.stringBU, requestParams, new FileDownloadHandler(this, context, api, tmpFileName, notificationName));

			} catch (NetworkOnMainThreadException e) {
				e.printStackTrace();

				if (callbacks != null && callbacks.containsKey(notificationName)) {
					callbacks.get(notificationName).onFailure("NETWORK_ON_MAIN_THREAD_EXCEPTION");
				}
			}
		}
	}

	/**
	 * Save response.
	 */
	public void saveResponse(Context context, byte[] bytes, String api, String filePostfix, String notificationName) {

		Logger.logInfoWithCaller(api + " onConnectSuccess");

		try {

			// write byte data to stream
			InputStream in = new ByteArrayInputStream(bytes);

			// create output stream
			File imageFileTmp = new File(context.getCacheDir(), filePostfix + ".tmp");
			// FileOutputStream truncates an earlier file of the same name, so for filePostfix
			// "news" the cache file news.tmp holds only the latest response.
			FileOutputStream out = new FileOutputStream(imageFileTmp);
			StreamUtils.copy(in, out);
			out.close();
			in.close();

			Logger.logInfoWithCaller(filePostfix + " file saved");

			// onSuccess fires only after the file is written and closed, so the callback can read
			// it straight away.
			if (callbacks != null && callbacks.containsKey(notificationName)) {
				Logger.logInfoWithCaller("callBacks.onSuccess");
				callbacks.get(notificationName).onSuccess();

			} else {

				if (callbacks == null) {
					Logger.logInfoWithCaller("callBacks == null");
				}

				if (!callbacks.containsKey(notificationName)) {
					Logger.logInfoWithCaller("callBacks NOT containsKey:" + notificationName);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (callbacks != null && callbacks.containsKey(notificationName)) {
				callbacks.get(notificationName).onFailure("NETWORK_ON_MAIN_THREAD_EXCEPTION");
			}
		}
	}

	/**
	 * The first callback registered for a name stays; later ones with the same name are ignored
	 * rather than replacing it.
	 */
	public void registerCallback(String notificationName, ResultCallback resultCallback) {

		if (callbacks == null) {
			callbacks = new HashMap<String, ResultCallback>();
		}

		if (!callbacks.containsKey(notificationName)) {
			callbacks.put(notificationName, resultCallback);
		}
	}
}
