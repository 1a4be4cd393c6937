/*
 * Starts a meals download through the shared ApiClient. On success, parsing of the cached response
 * is handed to a MealsParser thread that fills the meals field. On failure, a MealsEvent with the
 * given code and a null list is posted right away.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.MealsEvent;
import at.evterel.viennavapeshow.model.Meal;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

/**
 *  Loads and caches the meals
 *
 */
class MealsRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;
    public ArrayList<Meal> meals = new ArrayList<Meal>();


    /**
     * Instantiates a new Meals request.
     */
    public MealsRequest() {
        super();
        // A random per-instance key is registered with this loader and passed with each post,
        // linking the download to this object.
        this.cacheKey = AppUtils.randomId();
        this.action = "getMeals";
        this.cacheFileName = "meals";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        new MealsParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void request(Context context) {
        // Must be set before posting, since MealsParser reads owner.context to open the cache
        // file.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        // cacheFileName "meals" is the file MealsParser reads after success.
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new MealsEvent(errorCode, null));
    }

}
