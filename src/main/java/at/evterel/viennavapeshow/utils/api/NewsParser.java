/*
 * Reads the cached news response of a NewsRequest on its own thread and turns each entry under
 * "news" into an Introduction. It stores the list on the owner and posts a NewsEvent with it. A
 * server error code, an empty or unreadable cache, or malformed JSON each post a NewsEvent with a
 * null list.
 */
package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.NewsEvent;
import at.evterel.viennavapeshow.model.Introduction;

/**
 * Parser for news
 *
 */
class NewsParser extends Thread {

final NewsRequest owner;

/**
 * Instantiates a new News parser.
 *
 * @param request the request
 */
NewsParser(NewsRequest request){
     owner = request;
}

@Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so a list passed with an
            // earlier NewsEvent never changes and overlapping loads don't share one.
            ArrayList<Introduction> news = new ArrayList<>();

            String response = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse newses content: " + response);
            // A null read and the bodies "[]" and "{}" are all treated as a failed cache read.
            if (response != null && !response.equals("[]") && !response.equals("{}")) {
                JSONObject responseObject = new JSONObject(response);
                // An absent "error" key yields "" from optString, so such a body is posted as
                // error "" rather than success.
                String error = responseObject.optString("error");
                if (error.equals("0")) {
                    JSONObject introObj = responseObject.optJSONObject("news");

                    if (introObj != null) {
                        // News entries come as an object keyed by id; {"7":{..},"9":{..}} becomes
                        // two Introductions in key order, with the keys discarded. An empty object
                        // gives null here and an empty list.
                        JSONArray introductionsArray = introObj.toJSONArray(introObj.names());
                        if (introductionsArray != null) {
                            for (int i = 0; i < introductionsArray.length(); i++) {
                                Logger.logInfoWithCaller("news:" + introductionsArray.getJSONObject(i));
                                Introduction intro = new Introduction(introductionsArray.getJSONObject(i));
                                news.add(intro);
                            }
                        }
                    }
                    // Also reached when "news" is absent, so success can carry an empty list.
                    owner.news = news;
                    de.greenrobot.event.EventBus.getDefault().post(new NewsEvent("0", news));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new NewsEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new NewsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new NewsEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }

}
