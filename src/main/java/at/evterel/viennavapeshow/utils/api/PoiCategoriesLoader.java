/*
 * Requests the POI category list through the shared ApiClient, which answers through the callback
 * registered under a random key at construction. requestCategories stores the context and posts
 * action getPoiCategories with the AppConfig system string, the Android id and the language. On
 * success a PoiCategoriesParser thread reads the cached file and posts the result. On failure a
 * CategoriesResultEvent carries the message and no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.viennavapeshow.utils.AppUtils.randomId;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.CategoriesResultEvent;
import at.evterel.viennavapeshow.utils.AppConfig;

class PoiCategoriesLoader extends CachedDataLoader {

    private ApiClient cacheManager = null;
    /**
     * The parser thread reads this, so requestCategories must run before onSuccess can parse.
     */
    Context context = null;
    private String requestKey = randomId();
    /**
     * The parser swaps in a new list after each successful parse instead of filling this one.
     */
    public ArrayList<at.evterel.viennavapeshow.model.Listing> categories = new ArrayList<>();

    public PoiCategoriesLoader() {
        this.action = "getPoiCategories";
        this.cacheFileName = "poiscategory";
        cacheManager = ApiClient.getInstance();
        cacheManager.registerCallback(requestKey, this);
    }

    @Override
    public void onSuccess() {
        new PoiCategoriesParser(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        EventBus.getDefault().post(new CategoriesResultEvent(errorMessage, null));
    }

    public void requestCategories(Context context) {
        this.context = context;
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", this.action);
        requestParams.put("s", AppConfig.stringAS);
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        cacheManager.postRequest(context, action, requestParams, cacheFileName, requestKey);
    }
}
