package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.LocationsEvent;
import at.evterel.viennavapeshow.model.Venue;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

/**
 *  Loads and caches the locations
 *
 * Loads locations via the cache file "locations"; LocationsParser handles the response off the
 * callback thread.
 */
class LocationsRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;
    public ArrayList<Venue> locations = new ArrayList<Venue>();


    /**
     * Instantiates a new Locations request.
     */
    public LocationsRequest() {
        super();
        // The random key ties this instance to its own callback registration in ApiClient, and the
        // same key goes out with postRequest.
        this.cacheKey = AppUtils.randomId();
        this.action = "getLocations";
        this.cacheFileName = "locations";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        // Parsing runs on a new thread, so the LocationsEvent is posted from that thread.
        new LocationsParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void requestLocations(Context context) {
        // The parser reads the cache through this context, so it is set before the request is
        // sent.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        // A null list marks failure; the error code is passed on unchanged.
        de.greenrobot.event.EventBus.getDefault().post(new LocationsEvent(errorCode, null));
    }

}
