/*
 * Reads the cached getTipsAndTricks response on its own thread and turns each value of its
 * "tips_and_tricks" object into a Slide. Only a JSON body with "error" equal to "0" gives slides.
 * They are stored on the loader and posted in a TipsLoadedEvent with code 0, while other outcomes
 * post a code and a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.atlibrary.utils.LogUtils.logInfoWithCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.TipsLoadedEvent;
import at.evterel.viennavapeshow.model.Slide;

class TipsAndTricksParser extends Thread {

    final TipsAndTricksLoader req;

    TipsAndTricksParser(TipsAndTricksLoader req) {
        this.req = req;
    }

    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so earlier tips never carry
            // over, the list handed out earlier never changes and overlapping loads don't share one.
            ArrayList<Slide> tipsAndTricks = new ArrayList<>();

            String result = req.readCacheFile(req.context, req.cacheFileName);

            logInfoWithCaller("parse tips tricks content: " + result);

            // A failed read, or exactly [] or {}, is reported as a cache failure rather than as
            // zero tips.
            if (result != null && !result.equals("[]") && !result.equals("{}")) {
                JSONObject json = new JSONObject(result);

                String error = json.optString("error");
                // A missing "error" key also fails here, and the optString result becomes the
                // posted code.
                if (error.equals("0")) {
                    JSONObject tipsObject = json.optJSONObject("tips_and_tricks");

                    JSONArray tipsArray;
                    if (null != tipsObject) {
                        // Slides follow the key order of names(). An empty or missing
                        // "tips_and_tricks" object still posts code 0 with an empty list.
                        tipsArray = tipsObject.toJSONArray(tipsObject.names());
                        if (tipsArray != null) {
                            for (int i = 0; i < tipsArray.length(); i++) {
                                logInfoWithCaller("tips tricks:" + tipsArray.getJSONObject(i));
                                Slide tip = new Slide(tipsArray.getJSONObject(i));
                                tipsAndTricks.add(tip);
                            }
                        }
                    }

                    req.tipsAndTricks = tipsAndTricks;
                    EventBus.getDefault().post(new TipsLoadedEvent("0", tipsAndTricks));
                } else {
                    EventBus.getDefault().post(new TipsLoadedEvent(error, null));
                }

            } else {
                EventBus.getDefault().post(new TipsLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            // Malformed JSON, or a tip value that isn't an object, is reported with the cache
            // failure code.
            e.printStackTrace();
            EventBus.getDefault().post(new TipsLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
