/*
 * Starts a loyalty-card download through the shared ApiClient and hands a successful result to a
 * PointCardCacheParser thread that gets this request as its owner. On failure, a PointCardsEvent
 * with the client's error code and a null list is posted at once.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.PointCardsEvent;
import at.evterel.viennavapeshow.model.LoyaltyCard;

/**
 * Loads and caches the loyalty cards
 *
 */
class PointCardsRequest extends CachedDataLoader {

    private ApiClient requestManager = null;
    Context context = null;
    private String cacheKey;
    /**
     * The Point cards.
     */
    public ArrayList<LoyaltyCard> pointCards = new ArrayList<LoyaltyCard>();


    /**
     * Instantiates a new Point cards request.
     */
    public PointCardsRequest() {
        super();
        // Each instance uses its own random key, registered below and passed to postRequest, to
        // tie the download to this object.
        this.cacheKey = at.evterel.viennavapeshow.utils.AppUtils.randomId();
        this.action = "getPointCards";
        this.cacheFileName = "loyaltycards";

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        // Returns immediately; the parsing work runs on the started thread, not in this callback.
        new PointCardCacheParser(this).start();

    }


    /**
     * Make a request.
     *
     * @param context the context
     */
    public void request(Context context) {
        // Stored before the post so the parser started on success can reach it through this
        // request.
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", at.evterel.viennavapeshow.utils.AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", at.evterel.viennavapeshow.utils.AppConfig.language);
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        // The response is associated with cacheFileName "loyaltycards", the name this request
        // gives the parser to read.
        this.requestManager.postRequest(context, this.action, params, cacheFileName, cacheKey);
    }


    @Override
    public void onFailure(String errorCode) {
        // The error code from the client is forwarded unchanged with a null list.
        de.greenrobot.event.EventBus.getDefault().post(new PointCardsEvent(errorCode, null));
    }

}
