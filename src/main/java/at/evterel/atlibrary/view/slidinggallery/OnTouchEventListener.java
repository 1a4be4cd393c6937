/*
 * Callback that receives raw touch events, such as those GalleryTouchListener forwards.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.view.MotionEvent;

public interface OnTouchEventListener {
    void onTouchEvent(MotionEvent event);
}
