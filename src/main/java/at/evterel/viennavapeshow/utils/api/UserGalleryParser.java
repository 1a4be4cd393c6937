/*
 * Reads the cached user-gallery response of a UserGalleryRequest on its own thread and wraps each
 * entry under "user_gallery" in a Comment. It stores the list as owner.galleryImages and posts a
 * UserGalleryEvent with it. Error codes, empty or missing cache content and malformed JSON post a
 * UserGalleryEvent with a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.UserGalleryEvent;
import at.evterel.viennavapeshow.model.Comment;

/**
 * Parses user galleries
 *
 */
class UserGalleryParser extends Thread {
    final UserGalleryRequest owner;

    /**
     * Instantiates a new User gallery parser.
     *
     * @param request the request
     */
    UserGalleryParser(UserGalleryRequest request){
        owner = request;
    }


    @Override
    public void run() {
        try {
            // A new list is filled and handed over only on success, so getGalleryImages and
            // earlier events keep the earlier list unchanged and overlapping loads don't share one.
            ArrayList<Comment> galleryImages = new ArrayList<>();

            // The file is opened with the application context from owner.app, since this request
            // keeps no Context of its own.
            String cacheContent = owner.readCacheFile(owner.app.getApplicationContext(), owner.cacheFileName);
            Logger.logInfoWithCaller("parse gallery content: " + cacheContent);
            // A null read and the bodies "[]" and "{}" are reported as a failed cache read without
            // parsing.
            if (cacheContent != null && !cacheContent.equals("[]") && !cacheContent.equals("{}")) {
                JSONObject responseObject = new JSONObject(cacheContent);
                // A body lacking "error" yields "" from optString and is posted as that error
                // rather than as success.
                String error = responseObject.optString("error");
                if (error.equals("0")) {
                    JSONObject imagesObj = responseObject.optJSONObject("user_gallery");

                    if (imagesObj != null) {
                        // Gallery entries form an object keyed by id; {"3":{..},"5":{..}} becomes
                        // two Comments in key order, with the keys discarded. An empty object
                        // gives null and an empty list.
                        JSONArray imagesArray = imagesObj.toJSONArray(imagesObj.names());
                        if (imagesArray != null) {
                            for (int i = 0; i < imagesArray.length(); i++) {
                                Logger.logInfoWithCaller("images:" + imagesArray.getJSONObject(i));
                                galleryImages.add(new Comment(imagesArray.getJSONObject(i)));
                            }
                        }
                    }
                    // Also reached when "user_gallery" is missing, so getGalleryImages then
                    // returns this empty list.
                    owner.galleryImages = galleryImages;
                    de.greenrobot.event.EventBus.getDefault().post(new UserGalleryEvent("0", galleryImages));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new UserGalleryEvent(error, null));
                }

            } else {
                de.greenrobot.event.EventBus.getDefault().post(new UserGalleryEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The owner's previous galleryImages list stays in place when parsing fails.
            de.greenrobot.event.EventBus.getDefault().post(new UserGalleryEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED", null));
        }
    }
}
