/*
 * Starts a user-gallery download through the shared ApiClient using settings and credentials taken
 * from the AppApplication. On success, a UserGalleryParser thread fills galleryImages and posts a
 * UserGalleryEvent. On failure, the event is posted with a null list. getGalleryImages exposes the
 * last parsed list.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.UserGalleryEvent;
import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

/**
 * Loads and caches the user gallery images
 *
 */
class UserGalleryRequest extends CachedDataLoader {
    /**
     * The App.
     */
    AppApplication app = null;
    private ApiClient requestManager = null;
    private String cacheKey;
    /**
     * The Gallery images.
     */
    ArrayList<Comment> galleryImages = new ArrayList<Comment>();


    /**
     * Instantiates a new User gallery request.
     *
     * @param app the app
     */
    public UserGalleryRequest(AppApplication app) {
        super();
        // The application supplies the context and every request parameter, so this request needs
        // no Context argument.
        this.app = app;
        this.cacheKey = at.evterel.viennavapeshow.utils.AppUtils.randomId();
        this.action = "getUserGallery";
        // The parser reads back this same file name after a successful download.
        this.cacheFileName = "owngalleryimages.xml";

        requestManager = ApiClient.getInstance();
        // The random key from above is registered with this loader and sent with the post, tying
        // the download to this instance.
        requestManager.registerCallback(cacheKey, this);
    }


    @Override
    public void onSuccess() {
        new UserGalleryParser(this).start();
    }


    @Override
    public void onFailure(String errorCode) {
        de.greenrobot.event.EventBus.getDefault().post(new UserGalleryEvent(errorCode,null));
    }


    /**
     * Make a request.
     */
    public void request(){
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("a", this.action);
        params.put("s", this.app.getConfigValueA());
        params.put("sid", this.app.getUserToken());
        params.put("l", this.app.getLanguageCode());
        // Sent as a fixed "0" with every request.
        params.put("show_all", "0");
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        this.requestManager.postRequest(this.app.getApplicationContext(), this.action, params, cacheFileName, cacheKey);
    }


    /**
     * Get gallery images arraylist.
     *
     * @return the arraylist
     */
    public ArrayList<Comment> getGalleryImages(){
        // Returns the stored list itself, the one the parser installed, and never null; a fresh
        // empty list covers the case of no list being set.
        if (this.galleryImages != null){
            return this.galleryImages;
        }else{
            return new ArrayList<>();
        }
    }

}
