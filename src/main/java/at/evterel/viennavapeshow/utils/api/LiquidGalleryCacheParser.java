/*
 * Turns a UserGalleryLoader's cached gallery response into two Comment lists, one from
 * user_gallery and one from user_gallery_top_votes. The cache is read through the loader's own
 * readCacheFile and file name. The lists are written back into the loader's fields, and each
 * outcome the code checks ends by posting one GalleryListEvent to the default EventBus.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.GalleryListEvent;
import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached gallery response on its own thread into new lists, which replace the lists of
 * the given UserGalleryLoader on success, and builds a GalleryListEvent with the outcome.
 */
class LiquidGalleryCacheParser extends Thread {
    final UserGalleryLoader request;

    LiquidGalleryCacheParser(UserGalleryLoader request) {
        this.request = request;
    }

    @Override
    public void run() {
        String error;
        try {
            // New lists are filled and handed over only on success, so a second parse doesn't
            // duplicate entries, lists handed out earlier never change and overlapping loads don't
            // share them.
            ArrayList<Comment> galleryImages = new ArrayList<Comment>();
            ArrayList<Comment> allGalleryImages = new ArrayList<Comment>();

            String responseStr = request.readCacheFile(request.app.getApplicationContext(), request.cacheFileName);
            Logger.logInfoWithCaller("parse user liquid gallery content: " + responseStr);
            // A null read, a bare [] or a bare {} all count as a failed cache read, so an empty
            // object response gives ERROR_CACHE_FILE_WRITE_READ_FAILED rather than an empty
            // success.
            if (responseStr != null && !responseStr.equals("[]") && !responseStr.equals("{}")) {
                JSONObject parserObject = new JSONObject(responseStr);
                // optString gives an empty string when the key is missing, so a body without error
                // takes the else branch and posts that empty string as the code.
                error = parserObject.optString("error");
                if (error.equals("0")) {
                    JSONObject rootObject = parserObject.optJSONObject("user_gallery");
                    if (rootObject != null) {
                        // Each section is an object keyed by id, not an array: names() lists its
                        // keys and toJSONArray returns their values in that order, so
                        // {"7":{..},"9":{..}} builds two Comments. An empty section makes names()
                        // null, toJSONArray then returns null, and the check skips the loop.
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws JSONException when a value is not an
                                // object, which abandons the whole parse and leaves the loader's
                                // lists as they were.
                                Logger.logInfoWithCaller("image:" + jsonArray.getJSONObject(i));
                                Comment comment = new Comment(jsonArray.getJSONObject(i));
                                galleryImages.add(comment);
                            }
                        }
                    }

                    // Top votes are read even when user_gallery is absent, so either list can be
                    // empty on a success.
                    rootObject = parserObject.optJSONObject("user_gallery_top_votes");
                    if (rootObject != null) {
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.logInfoWithCaller("vote image:" + jsonArray.getJSONObject(i));
                                Comment comment = new Comment(jsonArray.getJSONObject(i));
                                allGalleryImages.add(comment);
                            }
                        }
                    }

                    request.galleryImages = galleryImages;
                    request.allGalleryImages = allGalleryImages;
                    de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent("0", galleryImages, allGalleryImages));
                }
                else {
                    de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent(error, null, null));
                }
            }
            else {
                de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null, null));
        }
    }
}
