/*
 * Runs on its own thread, stores the parsed TermsResponse on its TosLoader and picks the event
 * from that response's error code.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.TosEvent;
import at.evterel.viennavapeshow.model.TermsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached terms of service response and posts the result as an event.
 */

class TosParseThread extends Thread {

    final TosLoader owner;

    TosParseThread(TosLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String content = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse agb content: " + content);
            // A missing cache, or an empty "[]" or "{}" body, is reported as a cache failure
            // before any parsing.
            if (content == null || content.equals("[]") || content.equals("{}")) {
                de.greenrobot.event.EventBus.getDefault().post(new TosEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            } else {
                JSONObject json = new JSONObject(content);
                // The response is assigned to the owner before its error is checked, so agbContent
                // holds it even when the event reports failure with null content.
                owner.agbContent = new TermsResponse(json);
                if (owner.agbContent.getError().equals("0")) {
                    de.greenrobot.event.EventBus.getDefault().post(new TosEvent("0", owner.agbContent));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new TosEvent(owner.agbContent.getError(), null));
                }
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, or a TermsResponse constructor that throws
            // JSONException, ends in the same cache-failure code.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new TosEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
