/*
 * Requests the imprint with the action "getImprint" and the cache file "imprint".
 * ImprintParseThread sets the imprint field from that file. onFailure posts an ImprintLoadedEvent
 * with a null imprint.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.ImprintLoadedEvent;
import at.evterel.viennavapeshow.model.Imprint;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

class ImprintRequest extends CachedDataLoader {

    private ApiClient apiClient = null;
    /**
     * A new random key for each instance, registered in the constructor and passed with every
     * request.
     */
    private String cacheKey = AppUtils.randomId();
    Context context = null;
    /**
     * Null until the first parse. The parse thread sets it even for error responses.
     */
    public Imprint imprint = null;

    public ImprintRequest() {
        action = "getImprint";
        cacheFileName = "imprint";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    /**
     * Saves the context for the parse thread, then posts the action, stringAS, the Android ID and
     * the language.
     */
    public void requestImprint(Context ctx) {
        context = ctx;
        RequestParams params = new RequestParams();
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
        // Each successful callback starts its own parse thread.
        new ImprintParseThread(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        // imprint keeps its previous value here, and the event carries null.
        de.greenrobot.event.EventBus.getDefault().post(new ImprintLoadedEvent(errorMessage, null));
    }
}
