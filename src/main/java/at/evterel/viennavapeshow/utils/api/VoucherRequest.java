/*
 * Loads all vouchers through the shared ApiClient's cached path, with action getVouchers, cache
 * file vouchers and a random key registered in the constructor. A successful load starts
 * VoucherCacheParser, which fills vouchers; a failure posts a ServerResponseEvent with a null
 * list.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.ServerResponseEvent;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Class to handle the createConnection and the responses for the vouchers
 */
class VoucherRequest extends CachedDataLoader {
    private ApiClient requestManager = null;
    /**
     * VoucherCacheParser reads this context to open the cache file, so it holds the context of the
     * latest requestVouchers call.
     */
    Context context = null;
    private String cacheKey = null;
    
    /**
     * The parser replaces this list on success rather than changing it.
     */
    public ArrayList<Voucher> vouchers;

    public VoucherRequest() {
        vouchers = new ArrayList<Voucher>();
        action = "getVouchers";
        cacheFileName = "vouchers";
        cacheKey = AppUtils.randomId();

        requestManager = ApiClient.getInstance();
        requestManager.registerCallback(cacheKey, this);
    }

    @Override
    public void onSuccess() {
        new VoucherCacheParser(this).start();
    }

    @Override
    public void onFailure(String error) {
        de.greenrobot.event.EventBus.getDefault().post(new ServerResponseEvent(error, null));
    }

    /**
     * Creates the RequestParams and proceed the requestAction.
     */
    public void requestVouchers(Context context) {
        // Storing the context first gives the parser this call's context when the load completes.
        this.context = context;
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", action);
        requestParams.put("s", AppConfig.stringAS);
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);

        // ........ always last ........
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        requestManager.postRequest(context, action, requestParams, cacheFileName, cacheKey);
    }
}
