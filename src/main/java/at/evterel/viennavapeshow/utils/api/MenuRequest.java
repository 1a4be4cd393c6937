/*
 * Starts a menu download through the shared ApiClient. On success, a MenuParser thread turns the
 * cached response into the menu field and posts a MenuEvent. On failure, a MenuEvent with the
 * client's code and a null menu is posted directly.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.MenuEvent;
import at.evterel.viennavapeshow.model.AppConfig;

/**
 * Loads and caches the menù
 *
 */
class MenuRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;


    /**
     * The Menu.
     */
    public AppConfig menu = null;


    /**
     * Instantiates a new Menu request.
     */
    public MenuRequest() {
        super();
        // A random key registered with this loader and sent with each post ties the download to
        // this instance.
        this.cacheKey = at.evterel.viennavapeshow.utils.AppUtils.randomId();
        this.action = "getMenu";
        this.cacheFileName = "menus";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        new MenuParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void request(Context context) {
        // Kept for MenuParser, which opens the cache file through it after a successful download.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        // utils.AppConfig is written out in full because the simple name AppConfig refers to the
        // imported model class used for the menu field.
        params.put("s", at.evterel.viennavapeshow.utils.AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", at.evterel.viennavapeshow.utils.AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new MenuEvent(errorCode, null));
    }

}
