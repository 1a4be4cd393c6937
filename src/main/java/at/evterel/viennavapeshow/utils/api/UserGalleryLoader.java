/*
 * Requests the user's gallery with action getUserGallery, asking for type 2 with show_all 1.
 * System id, user token and language come from the application object rather than AppConfig and
 * the device id. The reply comes back through the callback registered under a random key.
 * onSuccess starts a LiquidGalleryCacheParser on this loader, and onFailure posts a
 * GalleryListEvent with the message and two nulls.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.viennavapeshow.utils.AppUtils.randomId;

import at.evterel.viennavapeshow.AppApplication;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import at.evterel.viennavapeshow.events.GalleryListEvent;
import at.evterel.viennavapeshow.model.Comment;

class UserGalleryLoader extends CachedDataLoader {

    AppApplication app = null;
    private ApiClient cacheManager = null;
    private String requestKey = randomId();
    /**
     * Package-visible, so both lists can be set from within the package; the getters guard against
     * a null value.
     */
    ArrayList<Comment> galleryImages = new ArrayList<>();
    ArrayList<Comment> allGalleryImages = new ArrayList<>();

    public UserGalleryLoader(AppApplication app) {
        this.app = app;
        this.action = "getUserGallery";
        // readCacheFile appends .tmp, so the file read is owngalleryimages.xml.tmp.
        this.cacheFileName = "owngalleryimages.xml";
        cacheManager = ApiClient.getInstance();
        cacheManager.registerCallback(requestKey, this);
    }

    @Override
    public void onSuccess() {
        new LiquidGalleryCacheParser(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        EventBus.getDefault().post(new GalleryListEvent(errorMessage, null, null));
    }

    public void requestGallery() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", this.action);
        requestParams.put("s", app.getSystemId());
        requestParams.put("sid", app.getUserToken());
        requestParams.put("l", app.getLanguageCode());
        requestParams.put("type", "2");
        requestParams.put("show_all", "1");
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        // With no stored context, the application context is the one passed to ApiClient.
        cacheManager.postRequest(app.getApplicationContext(), this.action, requestParams, cacheFileName, requestKey);
    }

    /**
     * Returns the stored list, or a new empty list if the field is null, so the result is never
     * null.
     */
    public ArrayList<Comment> getGalleryImages() {
        if (galleryImages != null) {
            return galleryImages;
        }
        return new ArrayList<>();
    }

    /**
     * Same null guard as getGalleryImages, applied to the full list.
     */
    public ArrayList<Comment> getAllGalleryImages() {
        if (allGalleryImages != null) {
            return allGalleryImages;
        }
        return new ArrayList<>();
    }
}
