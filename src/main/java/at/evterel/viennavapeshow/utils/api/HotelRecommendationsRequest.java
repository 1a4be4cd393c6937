/*
 * Requests hotel recommendations with the action "getHotelRecommendations", caching under
 * "hotelrecommendation". On success HotelRecommendationsParseThread parses the file and swaps in a
 * new list only if the parse succeeds. Failures post a RecommendationsEvent with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.RecommendationsEvent;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class HotelRecommendationsRequest extends CachedDataLoader {

    private ApiClient apiClient = null;
    /**
     * A per-instance random key, registered with ApiClient in the constructor and sent with each
     * request.
     */
    private String cacheKey = AppUtils.randomId();
    Context context = null;
    /**
     * Replaced only after a parse that succeeds, so failed reloads keep the previous
     * recommendations.
     */
    public ArrayList<Location2> hotelRecommendations = new ArrayList<>();

    public HotelRecommendationsRequest() {
        action = "getHotelRecommendations";
        cacheFileName = "hotelrecommendation";
        apiClient = ApiClient.getInstance();
        apiClient.registerCallback(cacheKey, this);
    }

    /**
     * Stores the context for the parse thread first, then posts the action, stringAS, the Android
     * ID and the language as form fields.
     */
    public void requestHotelRecommendations(Context ctx) {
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
        // A new thread is started for each successful callback.
        new HotelRecommendationsParseThread(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        // The list is untouched, and the event carries null instead of it.
        de.greenrobot.event.EventBus.getDefault().post(new RecommendationsEvent(errorMessage, null));
    }
}
