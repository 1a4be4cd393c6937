/*
 * Requests the tips-and-tricks slides through the shared ApiClient, using a callback registered
 * under a random key when the loader is built. requestTipsAndTricks keeps the context and posts
 * action getTipsAndTricks with the AppConfig system string, Android id and language, naming
 * "tipstricks" as the cache file. Success hands over to a TipsAndTricksParser thread. Failure
 * posts a TipsLoadedEvent with the message and a null list.
 */
package at.evterel.viennavapeshow.utils.api;

import static at.evterel.viennavapeshow.utils.AppUtils.randomId;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.events.TipsLoadedEvent;
import at.evterel.viennavapeshow.model.Slide;
import at.evterel.viennavapeshow.utils.AppConfig;

class TipsAndTricksLoader extends CachedDataLoader {

    private ApiClient cacheManager = null;
    /**
     * Read later by the parser thread, so it has to be set by requestTipsAndTricks first.
     */
    Context context = null;
    private String requestKey = randomId();
    /**
     * The parser replaces this with a fresh list on each successful parse.
     */
    public ArrayList<Slide> tipsAndTricks = new ArrayList<>();

    public TipsAndTricksLoader() {
        this.action = "getTipsAndTricks";
        this.cacheFileName = "tipstricks";
        cacheManager = ApiClient.getInstance();
        cacheManager.registerCallback(requestKey, this);
    }

    @Override
    public void onSuccess() {
        new TipsAndTricksParser(this).start();
    }

    @Override
    public void onFailure(String errorMessage) {
        EventBus.getDefault().post(new TipsLoadedEvent(errorMessage, null));
    }

    public void requestTipsAndTricks(Context context) {
        this.context = context;
        RequestParams requestParams = new RequestParams();
        requestParams.put("a", this.action);
        requestParams.put("s", AppConfig.stringAS);
        requestParams.put("sid", DeviceUtils.getAndroidId(context));
        requestParams.put("l", AppConfig.language);
        requestParams.setHttpEntityIsRepeatable(true);
        requestParams.setUseJsonStreamer(false);

        cacheManager.postRequest(context, this.action, requestParams, cacheFileName, requestKey);
    }
}
