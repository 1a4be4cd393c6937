/*
 * Parses a cached point-card response into LoyaltyCard objects on its own thread and posts a
 * PointCardsEvent. It reads the file named by the request's cacheFileName using the request's
 * context. Only a JSON body whose "error" is "0" produces cards, built from the values of the
 * "point_cards" object. The new list is stored on the request and then posted with code 0, while
 * every other outcome posts a code with no list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.PointCardsEvent;
import at.evterel.viennavapeshow.model.LoyaltyCard;

class PointCardCacheParser extends Thread {

    final PointCardsRequest req;

    PointCardCacheParser(PointCardsRequest req) {
        this.req = req;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so cards from an earlier run
            // never mix in, the list handed out with an earlier event never changes and
            // overlapping loads don't share one.
            ArrayList<LoyaltyCard> pointCards = new ArrayList<>();

            String result = req.readCacheFile(req.context, req.cacheFileName);

            logInfoWithCaller("parse pointCards content: " + result);

            // Null, [] and {} all count as a failed cache read, not as zero cards.
            if (result != null && !result.equals("[]") && !result.equals("{}")) {
                JSONObject json = new JSONObject(result);

                // Any other value, including the result of a missing key, becomes the event's code
                // and no list is sent.
                String error = json.optString("error");
                if (error.equals("0")) {
                    JSONObject pointCardsObject = json.optJSONObject("point_cards");

                    JSONArray pointCardsArray = null;
                    if (null != pointCardsObject) {
                        // Card order follows the key order names() returns. An empty or missing
                        // "point_cards" object still gives code 0 with an empty list.
                        pointCardsArray = pointCardsObject.toJSONArray(pointCardsObject.names());
                        if (pointCardsArray != null) {
                            for (int i = 0; i < pointCardsArray.length(); i++) {
                                logInfoWithCaller("pointCards:" + pointCardsArray.getJSONObject(i));
                                LoyaltyCard pointCard = new LoyaltyCard(pointCardsArray.getJSONObject(i));
                                pointCards.add(pointCard);
                            }
                        }
                    }
                    req.pointCards = pointCards;
                    EventBus.getDefault().post(new PointCardsEvent("0", pointCards));
                } else {
                    EventBus.getDefault().post(new PointCardsEvent(error, null));
                }

            } else {
                EventBus.getDefault().post(new PointCardsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            // A JSONException from the body or from a card entry that isn't an object is reported
            // with the cache failure code.
            e.printStackTrace();
            EventBus.getDefault().post(new PointCardsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
