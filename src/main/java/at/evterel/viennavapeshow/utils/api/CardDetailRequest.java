package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.viennavapeshow.events.CacheLoadedEvent;
import at.evterel.viennavapeshow.model.ParseState;

/**
 * Class to handle the createConnection and the responses for CardDetail
 */
class CardDetailRequest extends CachedDataLoader {
    Context context = null;
    public ParseState card;

    /**
     * Neither card nor context is set in this class. A failure passes the error with a null
     * payload.
     */
    @Override
    public void onSuccess() {
        new HotelContentParser(this).start();
    }

    @Override
    public void onFailure(String error) {
        de.greenrobot.event.EventBus.getDefault().post(new CacheLoadedEvent(error, null));
    }
}
