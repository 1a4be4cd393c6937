/*
 * Reads the cached menu response of a MenuRequest on its own thread and wraps the whole JSON
 * object in a model AppConfig stored as owner.menu. It posts a MenuEvent carrying that object when
 * its error code is "0", or a null menu otherwise.
 */
package at.evterel.viennavapeshow.utils.api;

import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.MenuEvent;
import at.evterel.viennavapeshow.model.AppConfig;

/**
 * Parser for Menu cache files
 *
 */
class MenuParser extends Thread {

    final MenuRequest owner;

    /**
     * Instantiates a new Menu parser.
     *
     * @param request the request
     */
    MenuParser(MenuRequest request){
        owner = request;
    }


    /**
     * Reads the cache file and parses the content
     */
    @Override
    public void run() {
        try {
            String cacheContent = owner.readCacheFile(owner.context, owner.cacheFileName);
            // Missing content and the bodies "[]" and "{}" skip parsing and are reported as a
            // failed cache read.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                Logger.logInfoWithCaller("parse menu content: " + cacheContent.toString());
                // owner.menu is replaced before the error code is checked, so it holds the new
                // object even when the event below carries null.
                owner.menu = new AppConfig(new JSONObject(cacheContent));
                if (owner.menu != null) {
                    if (owner.menu.getError().equals("0")) {
                        de.greenrobot.event.EventBus.getDefault().post(new MenuEvent("0", owner.menu));
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new MenuEvent(owner.menu.getError(), null));
                    }
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new MenuEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new MenuEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON leaves owner.menu at its previous value, since the assignment above
            // never completes.
            de.greenrobot.event.EventBus.getDefault().post(new MenuEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
