/*
 * Handles the text reply of a point-card category request. A success body goes to a
 * PointCardsByCategoryParser thread, and a failure's HTTP status becomes a PointCardsResultEvent
 * code with no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logErrorWithCaller;

import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.PointCardsResultEvent;
import cz.msebera.android.httpclient.Header;

class PointCardsResponseHandler extends TextHttpResponseHandler {

    /**
     * The loader whose pointCards field the parser replaces on success.
     */
    final PointCardsLoader req;

    PointCardsResponseHandler(PointCardsLoader req) {
        this.req = req;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        logErrorWithCaller("response:" + responseBody);
        logErrorWithCaller("createConnection response code: " + statusCode);

        // 500 gives ERROR_SERVER, and 504 and 408 give ERROR_NO_TIMEOUT. 404, 502, 503 and every
        // other status give ERROR_NETWORK, so 403, for example, falls to the last branch.
        if (statusCode == 404)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NETWORK", null));
        else if (statusCode == 500)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_SERVER", null));
        else if (statusCode == 502)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NETWORK", null));
        else if (statusCode == 503)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NETWORK", null));
        else if (statusCode == 504)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NO_TIMEOUT", null));
        else if (statusCode == 408)
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NO_TIMEOUT", null));
        else
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_NETWORK", null));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // Parsing moves to a new thread, so this callback returns at once and the event is posted
        // from that thread.
        new PointCardsByCategoryParser(this, response).start();
    }

}
