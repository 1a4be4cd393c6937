/*
 * Binary response handler that forwards each outcome to ApiClient. It carries the action, file
 * name and callback key, so that the right cache file is written and the right registered callback
 * is notified.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class FileDownloadHandler extends AsyncHttpResponseHandler  {

	final ApiClient apiClient;
	final Context context;
	final String action;
	final String fileName;
	final String callbackKey;
	
	FileDownloadHandler(ApiClient apiClient, Context context, String action, String fileName, String callbackKey){
		this.apiClient = apiClient;
		this.context = context;
		this.action = action;
		this.fileName = fileName;
		this.callbackKey = callbackKey;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		// Only the status code is passed on; the bytes and the throwable are dropped.
		apiClient.notifyFailure(this.action, statusCode, callbackKey);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		// ApiClient writes the raw body to the cache dir as fileName + ".tmp".
		apiClient.saveResponse(this.context, bytes, action, fileName, callbackKey);
	}

}
