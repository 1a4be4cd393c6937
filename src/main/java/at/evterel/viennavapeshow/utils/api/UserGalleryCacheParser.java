/*
 * Turns the cached getUserGallery response held by a UserGalleryRequest2 into two lists: the
 * user's own entries and the top-voted ones. The cache file is read through the request's
 * readCacheFile with the app's context. Both lists are written back to the request only when the
 * server error is "0", and the outcome is posted as one GalleryListEvent2 on the default EventBus.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.GalleryListEvent2;
import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the cached user gallery on its own thread into new lists, which replace userGallery and
 * userTopVotes on success, and builds a GalleryListEvent2 with the outcome.
 */
class UserGalleryCacheParser extends Thread {
    final UserGalleryRequest2 request;

    UserGalleryCacheParser(UserGalleryRequest2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        String error;
        try {
            // New lists are filled and handed over only on success, so a repeat parse doesn't
            // duplicate entries, lists handed out by the getters never change and overlapping loads
            // don't share them.
            ArrayList<Comment> userGallery = new ArrayList<Comment>();
            ArrayList<Comment> userTopVotes = new ArrayList<Comment>();

            String responseStr = request.readCacheFile(request.app.getApplicationContext(), request.cacheFileName);
            Logger.logInfoWithCaller("parse user mod gallery content: " + responseStr);
            // null, [] and {} all mean there is no usable cache content, and each is reported as
            // ERROR_CACHE_FILE_WRITE_READ_FAILED.
            if (responseStr != null && !responseStr.equals("[]") && !responseStr.equals("{}")) {
                JSONObject parserObject = new JSONObject(responseStr);
                // A missing error key reads as an empty string, which is not "0", so that empty
                // string is posted unchanged as the error code.
                error = parserObject.optString("error");
                if (error.equals("0")) {
                    JSONObject rootObject = parserObject.optJSONObject("user_gallery");
                    if (rootObject != null) {
                        // The section maps keys to entries, and its values are collected in key
                        // order: {"a":{..},"b":{..}} gives two Comments. An empty section has no
                        // names, so toJSONArray returns null and the loop is skipped.
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.logInfoWithCaller("image:" + jsonArray.getJSONObject(i));
                                // A value that is not an object throws JSONException here, so one
                                // bad entry discards both lists and posts the failed-read code.
                                Comment comment = new Comment(jsonArray.getJSONObject(i));
                                userGallery.add(comment);
                            }
                        }
                    }

                    rootObject = parserObject.optJSONObject("user_gallery_top_votes");
                    if (rootObject != null) {
                        JSONArray jsonArray = rootObject.toJSONArray(rootObject.names());
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.logInfoWithCaller("vote image:" + jsonArray.getJSONObject(i));
                                Comment comment = new Comment(jsonArray.getJSONObject(i));
                                userTopVotes.add(comment);
                            }
                        }
                    }

                    // Both fields are replaced only after both sections have parsed without error.
                    request.userGallery = userGallery;
                    request.userTopVotes = userTopVotes;
                    de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent2("0", userGallery, userTopVotes));
                }
                else {
                    de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent2(error, null, null));
                }
            }
            else {
                de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent2("ERROR_CACHE_FILE_WRITE_READ_FAILED", null, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent2("ERROR_CACHE_FILE_WRITE_READ_FAILED", null, null));
        }
    }
}
