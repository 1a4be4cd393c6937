/*
 * Sends the "getGalleryContents" action through the shared ApiClient and passes it the cache file
 * name "galleries". GalleryParseThread reads that same file back. When ApiClient calls onSuccess,
 * parsing starts on a new thread; onFailure posts a GalleriesEvent with the error and a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.GalleriesEvent;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class GalleryRequest extends CachedDataLoader {

    private ApiClient apiClient = null;
    /**
     * A new random key for each instance. It is registered in the constructor and sent with every
     * postRequest, which ties ApiClient's callbacks to this object.
     */
    private String cacheKey = AppUtils.randomId();
    /**
     * Set at the start of requestGalleries and read by the parse thread, so a request must come
     * before any onSuccess.
     */
    Context context = null;
    /**
     * Replaced with a new list by each parse.
     */
    public ArrayList<Article> galleries = new ArrayList<>();

    /**
     * action and cacheFileName are inherited fields that postRequest and the parse thread both
     * read. The callback is registered once per instance.
     */
    public GalleryRequest() {
        action = "getGalleryContents";
        cacheFileName = "galleries";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    /*
     * posts the request for the galleries
     */
    public void requestGalleries(Context ctx) {
        context = ctx;
        RequestParams params = new RequestParams();
        // Sends the action name, AppConfig.stringAS, the device's Android ID and the app language
        // as form fields. They are not streamed as JSON, and the body can be re-sent.
        params.put("a", action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(ctx));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        apiClient.postRequest(context, action, params, cacheFileName, cacheKey);
    }

    @Override
    public void onSuccess() {
        // parse the json data in file and create objects
        new GalleryParseThread(this).start();
    }

    /*
     * triggered when the api call failed
     */
    @Override
    public void
    onFailure(String errorMessage) {
        // The list is null here and galleries is left as it was, so getGalleries still returns the
        // last result.
        GalleriesEvent evt = new GalleriesEvent(errorMessage, null);
        de.greenrobot.event.EventBus.getDefault().post(evt);
    }
}
