/*
 * Requests the beverages from the API and reports the result as a BeveragesEvent on the default
 * EventBus. fetch keeps the context and posts the request through the shared ApiClient, using the
 * key this instance registered under. onSuccess leaves parsing to a BeverageLoadThread, which
 * reads the cache file with that context, so fetch must run first.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.BeveragesEvent;
import at.evterel.viennavapeshow.model.BeverageCategory;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * api client for Beverages
 */

class BeverageLoader extends CachedDataLoader {

    private ApiClient cache = null;
    Context context = null;
    /**
     * A random key per instance keeps each loader's callback apart in the shared ApiClient.
     */
    private String cacheKey = AppUtils.randomId();
    public ArrayList<BeverageCategory> beverages = new ArrayList<>();

    public BeverageLoader(){
        this.action="getBeverages";
        this.cacheFileName="beverages";
        cache = ApiClient.getInstance();
        cache.registerCallback(cacheKey, this);
    }

    @Override
    public void onSuccess() {
        // Parse JSONObject
        BeverageLoadThread bbThread = new BeverageLoadThread(this);
        bbThread.start();
    }

    @Override
    public void onFailure(String message) {
        // A failure passes the client's message on as the error code, with no list.
        EventBus.getDefault().post(new BeveragesEvent(message, null));
    }

    public void fetch(Context mContext){

        this.context = mContext;


        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(mContext));
        params.put("l", AppConfig.language);

        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);

        cache.postRequest(mContext, action, params, cacheFileName, cacheKey);

    }

}
