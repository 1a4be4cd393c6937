/*
 * Starts a meal-categories download through the shared ApiClient and passes the outcome on. A
 * successful download is parsed from the cache file on a MealCategoriesParser thread, and a
 * failure is posted at once as a MealCategoriesEvent with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.MealCategoriesEvent;
import at.evterel.viennavapeshow.model.Catalog;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

/**
 * Loads and caches the meal meal categories
 *
 */
class MealCategoriesRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;
    public ArrayList<Catalog> mealCategories = new ArrayList<Catalog>();


    /**
     * Instantiates a new Meal categories request.
     */
    public MealCategoriesRequest() {
        super();
        // Each instance gets its own random key, registered below with this loader and sent with
        // every postRequest, so a download is tied to this instance.
        this.cacheKey = AppUtils.randomId();
        this.action = "getMealCategories";
        this.cacheFileName = "mealcategories";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        new MealCategoriesParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void request(Context context) {
        // Stored before posting because the parser thread reads the cache file through this
        // context once the download succeeds.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        // The same cacheFileName is what MealCategoriesParser later reads back.
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new MealCategoriesEvent(errorCode, null));
    }

}
