package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.PointCardsResultEvent;
import at.evterel.viennavapeshow.model.LoyaltyCard;

/**
 * Parses a point-card HTTP response body on its own thread. On success it hands the cards to the
 * loader reached through the handler's req.
 */
class PointCardsByCategoryParser extends Thread {

    final PointCardsResponseHandler request;
    final String content;

    PointCardsByCategoryParser(PointCardsResponseHandler request, String content) {
        this.request = request;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so a new request never shows
            // cards from an earlier one, the list handed out with an earlier event never changes
            // and overlapping loads don't share one.
            ArrayList<LoyaltyCard> pointCards = new ArrayList<>();

            logInfoWithCaller("parse pointCards with categoryID content: " + content);

            // Null, "[]" and "{}" count as no data. This path reports the same code as an
            // unreadable cache file, although no file is read.
            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                JSONObject json = new JSONObject(content);

                // A missing "error" field reads as "", which is not "0", so "" goes out as the
                // error.
                String error = json.optString("error");
                if (error.equals("0")) {
                    JSONObject pointCardsObject = json.optJSONObject("point_cards");

                    JSONArray pointCardsArray = null;
                    if (null != pointCardsObject) {
                        // Only the values of "point_cards" are used. An empty object gives null
                        // names and a null array, so success carries an empty list.
                        pointCardsArray = pointCardsObject.toJSONArray(pointCardsObject.names());
                        if (pointCardsArray != null) {
                            for (int i = 0; i < pointCardsArray.length(); i++) {
                                logInfoWithCaller("pointCards:" + pointCardsArray.getJSONObject(i));
                                LoyaltyCard pointCard = new LoyaltyCard(pointCardsArray.getJSONObject(i));
                                pointCards.add(pointCard);
                            }
                        }
                    }
                    request.req.pointCards = pointCards;
                    EventBus.getDefault().post(new PointCardsResultEvent("0", pointCards));
                } else {
                    EventBus.getDefault().post(new PointCardsResultEvent(error, null));
                }
            } else {
                EventBus.getDefault().post(new PointCardsResultEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new PointCardsResultEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
