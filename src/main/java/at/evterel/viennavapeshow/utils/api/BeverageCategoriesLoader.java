/*
 * Fetches beverage categories through the shared ApiClient and reports them as a
 * BeverageCategoriesEvent. loadBeverageCategories sends the getBeverageCategories action with a
 * cache file name and this loader's tag, and the client answers by calling onSuccess or onFailure
 * on the callback registered under that tag. onSuccess starts a BeverageCategoriesParseThread that
 * reads context and cacheFileName from this loader, so loadBeverageCategories must run before
 * onSuccess.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.BeverageCategoriesEvent;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class BeverageCategoriesLoader extends CachedDataLoader {

    private ApiClient client = null;
    Context context = null;
    /**
     * A random tag for each instance. The constructor registers this loader under it, and each
     * request carries the same tag so that replies reach this instance.
     */
    private String requestTag = AppUtils.randomId();
    public ArrayList<Booklet> categories = new ArrayList<>();

    public BeverageCategoriesLoader() {
        action = "getBeverageCategories";
        cacheFileName = "beveragecategories";
        client = ApiClient.getInstance();
        client.registerCallback(requestTag, this);
    }

    @Override
    public void onSuccess() {
        new BeverageCategoriesParseThread(this).start();
    }

    public void loadBeverageCategories(Context context1) {
        this.context = context1;
        RequestParams params = new RequestParams();
        params.put("a", action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        client.postRequest(context, action, params, cacheFileName, requestTag);
    }

    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new BeverageCategoriesEvent(errorCode, null));
    }

}
