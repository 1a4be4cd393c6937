package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.LocationsEvent;
import at.evterel.viennavapeshow.model.Venue;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Loads locations via the cache file "locations"; LocationsParser handles the response off the
 * callback thread.
 */
class LocationsRequest extends CachedDataLoader {

    private ApiClient apiClient = null;
    /**
     * A random key per instance so ApiClient routes callbacks to this loader.
     */
    private String cacheKey = AppUtils.randomId();
    Context context = null;
    public ArrayList<Venue> locations = new ArrayList<>();

    public LocationsRequest() {
        action = "getLocations";
        cacheFileName = "locations";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    public void requestLocations(Context ctx) {
        // Stored for the parser, which reads the cache file with it.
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

    /**
     * Results arrive later in a LocationsEvent, not from this call.
     */
    @Override
    public void onSuccess() {
        new LocationsParser(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        // A null list marks failure; errorMessage is passed on unchanged.
        de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent(errorMessage, null));
    }
}
