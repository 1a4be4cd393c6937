/*
 * Turns the cached imprint response into an Imprint after a successful download. The whole JSON
 * object goes into the Imprint constructor, and the Imprint's own error value decides whether an
 * ImprintLoadedEvent carries "0" with the object or the error with null. An empty or unreadable
 * file is reported as a cache read failure.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ImprintLoadedEvent;
import at.evterel.viennavapeshow.model.Imprint;

import org.json.JSONException;
import org.json.JSONObject;

class ImprintParseThread extends Thread {

    final ImprintRequest owner;

    ImprintParseThread(ImprintRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            String content = owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse imprint content: " + content);

            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                // Stored before the error check, so owner.imprint is replaced even when the server
                // reports an error.
                owner.imprint = new Imprint(new JSONObject(content));
                // Unlike the list parsers, this reads the error from the model object, not
                // straight from the JSON.
                if (owner.imprint.getError().equals("0")) {
                    de.greenrobot.event.EventBus.getDefault().post(new ImprintLoadedEvent("0", owner.imprint));
                } else {
                    // The event gets null, but owner.imprint keeps the failed response.
                    de.greenrobot.event.EventBus.getDefault().post(new ImprintLoadedEvent(owner.imprint.getError(), null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new ImprintLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            // Bad JSON leaves the previous imprint in place, because the assignment above happens
            // only after parsing succeeds.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new ImprintLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
