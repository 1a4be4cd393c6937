package at.evterel.atlibrary.utils.blur;

import android.graphics.drawable.BitmapDrawable;

public interface BlurCallback {
    /**
     * Called on the main thread with the blurred picture of the view.
     */
    void onBlurred(BitmapDrawable output);
}
