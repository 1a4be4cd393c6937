/*
 * Builds a redeemStamp form naming a point card id and a scanned QR code, checks connectivity, and
 * posts the form through the shared ApiClient's HTTP client. Problems found before the request
 * leaves are posted as RedeemStampEvent codes. The reply itself goes to the handler created for
 * this object.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.RedeemStampEvent;
import at.evterel.viennavapeshow.utils.AppConfig;

import com.loopj.android.http.RequestParams;

/**
 * Sends a redeemStamp request straight to AppConfig.stringBU, with no cache file. The response goes
 * to RedeemVoucherHandler.
 */
class RedeemStampRequest {
    private Context context = null;
    private ApiClient requestManager = null;

    public RedeemStampRequest() {
        requestManager = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void postRequest(Context context, RequestParams reqParams) {
        // When offline, no request is sent and the caller hears only ERROR_NO_INTERNET.
        if (!NetworkUtils.isOnline(context)) {
            de.greenrobot.event.EventBus.getDefault().post(new RedeemStampEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                requestManager.httpClient.post(context, AppConfig.stringBU,
                        reqParams, new RedeemVoucherHandler(this));
            } catch (NetworkOnMainThreadException e) {
                // A main-thread network error becomes its own event code rather than propagating
                // to the caller.
                e.printStackTrace();
                de.greenrobot.event.EventBus.getDefault().post(new RedeemStampEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    /**
     * Request stamp redemption using given QR code.
     */
    public void requestRedeemStamp(Context context, String pointCardId, String qrCode) {
        this.context = context;

        RequestParams requestParams = new RequestParams();
        requestParams.put("a", "redeemStamp");
        requestParams.put("s", AppConfig.stringAS);
        // Here sid is the device's Android id, not a user token as in the login request.
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        requestParams.put("point_card_id", pointCardId);
        requestParams.put("qr_code", qrCode);

        // ........ always last ........
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        // postRequest uses the context passed in here, not the stored field.
        postRequest(context, requestParams);
    }
}
