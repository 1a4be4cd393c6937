/*
 * Starts a parking download through the shared ApiClient. On success, a ParkingParser thread reads
 * the cached response into the parkings field and posts a ParkingEvent. On failure, a ParkingEvent
 * with the client's code and a null list is posted directly.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.ParkingEvent;
import at.evterel.viennavapeshow.model.Store;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

/**
 *  Loads and caches the parking locations
 *
 */
class ParkingRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;
    public ArrayList<Store> parkings = new ArrayList<Store>();


    /**
     * Instantiates a new Parking request.
     */
    public ParkingRequest() {
        super();
        // The random key registered with this loader and sent with every post links the download
        // to this instance.
        this.cacheKey = AppUtils.randomId();
        this.action = "getParking";
        this.cacheFileName = "parking";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        new ParkingParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void request(Context context) {
        // Must be stored before posting, because ParkingParser opens the cache file through
        // owner.context.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        // "parking" as cacheFileName is the file the parser reads after success.
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new ParkingEvent(errorCode, null));
    }

}
