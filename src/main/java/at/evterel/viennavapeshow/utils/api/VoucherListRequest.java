/*
 * Fetches the vouchers of one category by posting a getVouchers form with card_voucher_category_id
 * straight to AppConfig.stringBU through the shared ApiClient's HTTP client. Connectivity and
 * main-thread errors are reported at once as VoucherCategoryEvent codes. A reply goes to a
 * VoucherCategoryResponseHandler, whose parser thread replaces vouchers on success.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.VoucherCategoryEvent;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.AppConfig;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Class to handle the createConnection and the responses for the vouchers
 */
class VoucherListRequest {
    private ApiClient requestManager = null;

    private Context context = null;

    /**
     * Starts empty and is swapped for a new list by the parser, so a list read earlier keeps its
     * contents.
     */
    public ArrayList<Voucher> vouchers = null;

    /**
     * Unlike VoucherRequest there is no cache file or callback key. The response body goes
     * straight to VoucherCategoryParser, which replaces vouchers.
     */
    public VoucherListRequest() {
        vouchers = new ArrayList<Voucher>();

        requestManager = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void postRequest(Context context, RequestParams reqParams) {
        // When offline, nothing is sent and the event carries ERROR_NO_INTERNET with a null list.
        if (!NetworkUtils.isOnline(context)) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NO_INTERNET", null));
        } else {
            try {
                requestManager.httpClient.post(context, AppConfig.stringBU,
                        reqParams, new VoucherCategoryResponseHandler(this));
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION", null));
            }
        }
    }

    /**
     * Creates the RequestParams and proceed the requestAction.
     */
    public void requestVouchersByCategory(Context context, String categoryId) {
        this.context = context;

        // The logged text appends the action name to the URL, but the post goes to
        // AppConfig.stringBU itself, with the action only in parameter a.
        Logger.logInfoWithCaller("url:" + AppConfig.stringBU + "getVouchers; categoryID:" + categoryId);
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", "getVouchers");
        requestParams.put("s", AppConfig.stringAS);
        // Here sid is this device's Android id.
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        requestParams.put("card_voucher_category_id", categoryId);

        // ........ always last ........
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        postRequest(context, requestParams);
    }
}
