/*
 * Runs after a successful gallery download. It reads the cached response back from the owner's
 * cache file, turns each value of the JSON "galleries" object into an Article and adds it to a
 * list that is already set on the owner. It then posts a GalleriesEvent carrying "0" and the list,
 * or an error text and null.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.GalleriesEvent;
import at.evterel.viennavapeshow.model.Article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GalleryParseThread extends Thread {

    /**
     * Supplies the context, the cache file name and readCacheFile, and receives the new list.
     */
    final GalleryRequest owner;

    GalleryParseThread(GalleryRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            // Each parse fills a list of its own, so a list handed out earlier is never changed.
            ArrayList<Article> galleries = new ArrayList<>();
            // Published before any parsing, so ContentManager.getGalleries can return this list
            // while it is still empty or partly filled. A JSONException leaves it partly filled.
            owner.galleries = galleries;

            String content =
                owner.readCacheFile(owner.context, owner.cacheFileName);
            Logger.logInfoWithCaller("parse galleries content: " + content);

            // A missing file, "[]" and "{}" are all treated as a cache read failure instead of as
            // an empty result.
            if (content != null && !content.equals("[]") && !content.equals("{}")) {
                JSONObject jo =
                    new JSONObject(content);
                // optString returns an empty string when there is no "error" key. Such a response
                // goes to the error branch and posts an event whose error is "".
                String errorMsg = jo.optString("error");
                if (errorMsg.equals("0")) {
                    // no error, parse data
                    JSONObject jsonGalleries =
                        jo.optJSONObject("galleries");
                    if (jsonGalleries != null) {
                        // Only the values are kept; the keys are dropped. For an empty "galleries"
                        // object the array is null, the loop is skipped, and "0" is still posted
                        // with an empty list.
                        JSONArray categoriesArray = jsonGalleries.toJSONArray(jsonGalleries.names());
                        if (categoriesArray != null) {
                            for (int i = 0; i < categoriesArray.length(); i++) {
                                // getJSONObject throws if an entry is not an object. The catch
                                // below then reports a cache failure, and the entries added so far
                                // stay in the owner's list.
                                Logger.logInfoWithCaller("gallery:" + categoriesArray.getJSONObject(i));
                                Article gallery = new Article(categoriesArray.getJSONObject(i));
                                galleries.add(gallery);
                            }
                        }
                    }
                    // Also reached when "galleries" is missing, which gives success with an empty
                    // list.
                    de.greenrobot.event.EventBus.getDefault().post(new GalleriesEvent("0", galleries));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new GalleriesEvent(errorMsg, null));
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new GalleriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }

        } catch (JSONException e) {
            // Malformed JSON gets the same error code as a missing file, so subscribers cannot
            // tell the two apart.
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new GalleriesEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
