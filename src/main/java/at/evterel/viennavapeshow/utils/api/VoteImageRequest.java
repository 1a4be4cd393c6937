/*
 * Casts a vote for one image and reports the result as a VoteImageEvent. Every event posted here
 * and by the handler carries the image id, so listeners can tell which vote finished. voteForImage
 * builds the voteForImage action with system, user token, language and image_id. postRequest
 * checks connectivity before sending it through the shared loopj client with a
 * VoteImageResponseHandler that holds the same id.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.VoteImageEvent;

import com.loopj.android.http.RequestParams;

class VoteImageRequest {

    private AppApplication app = null;
    private ApiClient client = null;

    public VoteImageRequest(AppApplication application) {
        app = application;
        client = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void postRequest(RequestParams params, String imageId) {
        // When app is null, no request goes out and no event is posted.
        if (app != null) {
            if (!NetworkUtils.isNetworkAvailable(app.getApplicationContext())) {
                de.greenrobot.event.EventBus.getDefault().post(new VoteImageEvent("ERROR_NO_INTERNET", imageId));
            } else {
                try {
                    client.httpClient.post(app.getApplicationContext(), app.getApiUrl(), params, new VoteImageResponseHandler(this, imageId));
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                    // TargetApi covers this Honeycomb exception type. Catching it reports a
                    // network call made on the main thread as an event for the same image instead
                    // of crashing.
                    de.greenrobot.event.EventBus.getDefault().post(new VoteImageEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION", imageId));
                }
            }
        }
    }

    public void voteForImage(String imageId) {
        RequestParams params = new RequestParams();
        params.put("a", "voteForImage");
        params.put("s", app.getSystem());
        params.put("sid", app.getUserToken());
        params.put("l", app.getLanguageCode());
        params.put("image_id", imageId);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        postRequest(params, imageId);
    }
}
