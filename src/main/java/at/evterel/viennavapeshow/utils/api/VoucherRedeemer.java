/*
 * Redeems a voucher by posting its id, QR code and type to the address in AppConfig.stringAU, and
 * reports results as RedeemVoucherEvent on EventBus. redeemVoucher builds the form from
 * AppConfig's service id and language and the device's Android ID. executePost checks connectivity
 * and starts the request with a RedeemVoucherResponseHandler, which posts the event once the
 * server answers.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import de.greenrobot.event.EventBus;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;
import at.evterel.viennavapeshow.utils.AppConfig;

import com.loopj.android.http.RequestParams;

class VoucherRedeemer {

    private Context context = null;
    private ApiClient httpClient = null;

    public VoucherRedeemer() {
        httpClient = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void executePost(Context context, RequestParams params) {
        // When offline, ERROR_NO_INTERNET is posted and the server is never contacted.
        if (!NetworkUtils.isConnected(context)) {
            EventBus.getDefault().post(new RedeemVoucherEvent("ERROR_NO_INTERNET"));
        } else {
            try {
                // A NetworkOnMainThreadException thrown here is caught and posted as a
                // NETWORK_ON_MAIN_THREAD_EXCEPTION event.
                httpClient.httpClient.post(context, AppConfig.stringAU, params, new RedeemVoucherResponseHandler(this));
            } catch (NetworkOnMainThreadException exception) {
                exception.printStackTrace();
                EventBus.getDefault().post(new RedeemVoucherEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
            }
        }
    }

    public void redeemVoucher(Context context, String voucherId, String qrCode, String type) {
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("a", "redeemVoucher");
        params.put("s", AppConfig.stringAS);
        params.put("sid", DeviceUtils.getAndroidId(context));
        params.put("l", AppConfig.language);
        params.put("voucher_id", voucherId);
        params.put("qr_code", qrCode);
        params.put("type", type);
        // A repeatable entity can be resent by the client, and with JSON streaming off the values
        // go as ordinary form fields.
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.executePost(context, params);
    }

}
