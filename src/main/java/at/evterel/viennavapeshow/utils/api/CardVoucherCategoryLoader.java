/*
 * Fetches the card voucher categories from the API and announces the outcome as a
 * CardVoucherCategoriesEvent on the default EventBus. The constructor registers this instance with
 * the ApiClient singleton under a random key, and fetch posts the request with that key. onSuccess
 * starts a CardVoucherCategoryLoadThread, which reads the cache file through the context that
 * fetch stores; that context stays null until fetch runs.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class CardVoucherCategoryLoader extends CachedDataLoader {

    private ApiClient cache = null;
    Context context = null;
    private String cacheKey = AppUtils.randomId();
    public ArrayList<Overview> categories = new ArrayList<>();

    public CardVoucherCategoryLoader(){
        this.action="getCardVoucherCategories";
        this.cacheFileName="cardvouchercategories";
        cache = ApiClient.getInstance();
        cache.registerCallback(cacheKey, this);
    }

    @Override
    public void onSuccess() {
        // Parse JSONObject
        CardVoucherCategoryLoadThread cbThread = new CardVoucherCategoryLoadThread(this);
        cbThread.start();
    }

    @Override
    public void onFailure(String message) {
        EventBus.getDefault().post(new CardVoucherCategoriesEvent(message, null));
    }

    public void fetch(Context mContext){

        this.context = mContext;


        RequestParams params = new RequestParams();
        params.put("a", this.action);
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(mContext));
        params.put("l", AppConfig.language);

        // A repeatable entity lets the client resend the body, and with the streamer off the
        // params go as a plain form body.
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);

        cache.postRequest(mContext, action, params, cacheFileName, cacheKey);

    }

}
