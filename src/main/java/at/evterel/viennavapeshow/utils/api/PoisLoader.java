/*
 * Requests the point-of-interest list through the shared ApiClient, which reports back through the
 * callback registered under this loader's random key. requestPois stores the context and posts
 * action getPois with the AppConfig system string, Android id and language, naming "pois" as the
 * cache file. Success starts a PoisParser thread that reads that file. Failure posts a
 * ViewRefreshEvent with the message and no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.viennavapeshow.utils.AppUtils.randomId;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.ViewRefreshEvent;
import at.evterel.viennavapeshow.model.Poi;
import at.evterel.viennavapeshow.utils.AppConfig;

class PoisLoader extends CachedDataLoader {

    private ApiClient cacheManager = null;
    /**
     * The parser thread reads this, so requestPois must set it before success is reported.
     */
    Context context = null;
    private String requestKey = randomId();
    /**
     * PoisParser swaps in a new list after each successful parse.
     */
    public ArrayList<Poi> pois = new ArrayList<>();

    public PoisLoader() {
        this.action = "getPois";
        this.cacheFileName = "pois";
        cacheManager = ApiClient.getInstance();
        cacheManager.registerCallback(requestKey, this);
    }

    @Override
    public void onSuccess() {
        new PoisParser(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        EventBus.getDefault().post(new ViewRefreshEvent(errorMessage, null));
    }

    public void requestPois(Context context) {
        this.context = context;
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", this.action);
        requestParams.put("s", AppConfig.stringAS);
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        cacheManager.postRequest(context, this.action, requestParams, cacheFileName, requestKey);
    }
}
