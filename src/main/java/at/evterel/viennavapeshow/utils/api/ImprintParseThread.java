package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.ImprintLoadedEvent;
import at.evterel.viennavapeshow.model.Imprint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached imprint into owner.imprint and reports the outcome in an ImprintLoadedEvent.
 */
class ImprintParseThread extends Thread {

    final ImprintRequest owner;

    ImprintParseThread(ImprintRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            String content = owner.readFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse imprint content: " + content);

            // A missing file or an empty "[]" or "{}" leaves owner.imprint unchanged and reports a
            // read failure.
            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                // Replaced even when the response carries an error, so getImprintData then returns
                // that object.
                owner.imprint = new Imprint(new JSONObject(content));
                // Only "0" is success; any other value is passed on as the message, with null
                // data.
                if (owner.imprint.getError().equals("0")) {
                    a.a.a.c.a().d(new ImprintLoadedEvent("0", owner.imprint));
                } else {
                    a.a.a.c.a().d(new ImprintLoadedEvent(owner.imprint.getError(), null));
                }
            } else {
                a.a.a.c.a().d(new ImprintLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a.a.a.c.a().d(new ImprintLoadedEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
