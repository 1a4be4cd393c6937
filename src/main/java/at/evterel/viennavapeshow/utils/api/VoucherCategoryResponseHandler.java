/*
 * Receives the HTTP reply for a VoucherListRequest. Failure statuses map to VoucherCategoryEvent
 * codes with a null list. A success body goes to a new VoucherCategoryParser thread together with
 * this handler, and the parser reaches the owning request through it.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.VoucherCategoryEvent;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class VoucherCategoryResponseHandler extends TextHttpResponseHandler {
    final VoucherListRequest owner;

    VoucherCategoryResponseHandler(VoucherListRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logErrorWithCaller("response:" + responseString);

        Logger.logErrorWithCaller("createConnection response code: " + statusCode);
        // 404, 502, 503 and unlisted codes give ERROR_NETWORK, 408 and 504 give ERROR_NO_TIMEOUT,
        // and 500 gives ERROR_SERVER; for example, 403 ends in the final else.
        if (statusCode == 404) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NETWORK", null));
        } else if (statusCode == 408) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NO_TIMEOUT", null));
        } else if (statusCode == 500) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_SERVER", null));
        } else if (statusCode == 502) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NETWORK", null));
        } else if (statusCode == 503) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NETWORK", null));
        } else if (statusCode == 504) {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NO_TIMEOUT", null));
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new VoucherCategoryEvent("ERROR_NETWORK", null));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Parsing runs on its own thread, so this callback returns without waiting on the JSON
        // work.
        new VoucherCategoryParser(this, responseString).start();
    }
}
