/*
 * Loads the getHotelAmenities action through the shared ApiClient into the cache file
 * hotelamenities, then hands parsing to a HotelContentParser thread; a failed load becomes a
 * CacheLoadedEvent carrying the error.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.CacheLoadedEvent;
import at.evterel.viennavapeshow.model.ParseState;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

/**
 * Class to handle the createConnection and the responses for CardDetail
 */
class CardDetailRequest extends CachedDataLoader {
    private ApiClient apiClient = null;
    /**
     * Field initialisers run before the constructor body, so this random key already exists when
     * the constructor registers the loader under it.
     */
    private String cacheKey = AppUtils.randomId();
    Context context = null;
    public ParseState card;

    public CardDetailRequest() {
        action = "getHotelAmenities";
        cacheFileName = "hotelamenities";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    public void request(Context ctx) {
        context = ctx;
        RequestParams params = new RequestParams();
        params.put("a", action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(ctx));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        // The key registered in the constructor goes with the request, which pairs this request
        // with this loader's callbacks.
        apiClient.postRequest(context, action, params, cacheFileName, cacheKey);
    }

    /**
     * card is filled by the parse thread. A failure passes the error with a null payload.
     */
    @Override
    public void onSuccess() {
        // Parsing runs on its own thread, so this callback returns at once.
        new HotelContentParser(this).start();
    }

    @Override
    public void onFailure(String error) {
        de.greenrobot.event.EventBus.getDefault().post(new CacheLoadedEvent(error, null));
    }
}
