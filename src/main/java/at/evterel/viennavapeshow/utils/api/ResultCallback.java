/*
 * Outcome listener for ApiClient requests: onSuccess once the response is saved, onFailure with an
 * error code string.
 */
package at.evterel.viennavapeshow.utils.api;

public interface ResultCallback {
	public void onSuccess();
	public void onFailure(String errorCode);
}
