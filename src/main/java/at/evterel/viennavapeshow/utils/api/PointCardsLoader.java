/*
 * Fetches point cards for one category directly over HTTP, without the cache file the other
 * loaders read. loadPointCards builds the getPointCards parameters with the category id and hands
 * them to sendRequest. sendRequest posts to AppConfig.stringBU through ApiClient's shared
 * httpClient with a PointCardsResponseHandler, whose parser later replaces pointCards here.
 * Failures surface as PointCardsResultEvent codes.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.PointCardsResultEvent;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.utils.AppConfig;

class PointCardsLoader {

    private ApiClient cacheManager = null;
    /**
     * PointCardsByCategoryParser replaces this with a new list after each successful response.
     */
    public ArrayList<LoyaltyCard> pointCards = new ArrayList<>();
    private Context context = null;

    public PointCardsLoader() {
        cacheManager = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void sendRequest(Context context, RequestParams requestParams) {
        // Without a network, ERROR_NO_INTERNET is posted at once and no request is started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NO_INTERNET", null));
        } else {
            try {
                // The reply arrives later on the handler, which keeps this loader so its parser
                // can store the cards here.
                cacheManager.httpClient.post(context, AppConfig.stringBU, requestParams, new PointCardsResponseHandler(this));
            } catch (NetworkOnMainThreadException ex) {
                ex.printStackTrace();
                EventBus.getDefault().post(new PointCardsResultEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION", null));
            }
        }
    }

    public void loadPointCards(Context context, String categoryId) {
        this.context = context;
        logInfoWithCaller("url:" + AppConfig.stringBU + "getPointCards; categoryID:" + categoryId);

        RequestParams requestParams = new RequestParams();
        requestParams.put("a", "getPointCards");
        requestParams.put("s", AppConfig.stringAS);
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        // Beyond the common action, system string, device id and language, the category id is the
        // only parameter.
        requestParams.put("card_voucher_category_id", categoryId);
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        sendRequest(context, requestParams);
    }
}
