/*
 * Requests the user's gallery (action getUserGallery with type 1 and show_all 1) through the
 * shared ApiClient. The reply is cached in owngalleryimages.xml under a random key registered in
 * the constructor. A successful load starts UserGalleryCacheParser, which fills userGallery and
 * userTopVotes; a failure posts GalleryListEvent2 with null lists.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.events.GalleryListEvent2;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.AppUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Class to handle the createConnection and the responses for the user gallery
 */
class UserGalleryRequest2 extends CachedDataLoader {
    /**
     * Supplies the config values and user token for the request, and the context the parser reads
     * the cache with.
     */
    AppApplication app = null;
    private ApiClient requestManager = null;
    private String cacheKey = null;

    ArrayList<Comment> userGallery = null;
    ArrayList<Comment> userTopVotes = null;

    public UserGalleryRequest2(AppApplication app) {
        this.app = app;
        userGallery = new ArrayList<Comment>();
        userTopVotes = new ArrayList<Comment>();
        action = "getUserGallery";
        cacheFileName = "owngalleryimages.xml";
        cacheKey = AppUtils.randomId();

        requestManager = ApiClient.getInstance();
        // Registering here ties this instance's callbacks to the key before requestUserGallery can
        // send it.
        requestManager.registerCallback(cacheKey, this);
    }

    @Override
    public void onSuccess() {
        new UserGalleryCacheParser(this).start();
    }

    @Override
    public void onFailure(String error) {
        de.greenrobot.event.EventBus.getDefault().post(new GalleryListEvent2(error, null, null));
    }

    /**
     * Creates the RequestParams and proceed the requestAction.
     */
    public void requestUserGallery() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", action);
        requestParams.put("s", app.getConfigValueA());
        requestParams.put("sid", app.getUserToken());
        requestParams.put("l", app.getLanguageCode());
        requestParams.put("type", "1");
        requestParams.put("show_all", "1");

        // ........ always last ........
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        requestManager.postRequest(app.getApplicationContext(),
                action, requestParams, cacheFileName, cacheKey);
    }

    public ArrayList<Comment> getUserGallery() {
        // Never returns null. A caller holding an earlier list keeps its old contents after a new
        // parse, because the parser replaces the list rather than changing it.
        return userGallery != null ? userGallery : new ArrayList<Comment>();
    }

    public ArrayList<Comment> getUserTopVotes() {
        return userTopVotes != null ? userTopVotes : new ArrayList<Comment>();
    }
}
