/*
 * Requests hotel recommendation categories with the action "getHotelRecommendationCategories" and
 * the cache file "hotelrecommendationcategory". On success it starts
 * HotelRecommendationCategoriesParseThread, which fills hotelRecommendationCategories. On failure
 * it posts a CategoriesEvent with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.CategoriesEvent;
import at.evterel.viennavapeshow.model.Group;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class HotelRecommendationCategoriesRequest extends CachedDataLoader {

    private ApiClient apiClient = null;
    /**
     * The random key is registered once in the constructor and passed with each post, so the
     * callbacks come back to this instance.
     */
    private String cacheKey = AppUtils.randomId();
    /**
     * Set by each request before posting and read by the parse thread.
     */
    Context context = null;
    /**
     * Replaced by a new list on every parse, whether the parse succeeds or fails.
     */
    public ArrayList<Group> hotelRecommendationCategories = new ArrayList<>();

    public HotelRecommendationCategoriesRequest() {
        action = "getHotelRecommendationCategories";
        cacheFileName = "hotelrecommendationcategory";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    /**
     * Sends the action, AppConfig.stringAS, the Android ID and the language as non-streamed form
     * fields with a body that can be re-sent.
     */
    public void requestHotelRecommendationCategories(Context ctx) {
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

    @Override
    public void onSuccess() {
        // Parses on a new thread so that the file read and the JSON work stay off the thread that
        // delivers the callback.
        new HotelRecommendationCategoriesParseThread(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        // Leaves the current list as it is and posts only the error.
        de.greenrobot.event.EventBus.getDefault().post(new CategoriesEvent(errorMessage, null));
    }
}
