package at.evterel.atlibrary.view.slidinggallery;

import android.view.MotionEvent;
import android.view.View;

//forwards touch events to the gallery's touch event listener without consuming them
class GalleryTouchListener implements View.OnTouchListener {
    final ATSlidingGallery gallery;

    GalleryTouchListener(ATSlidingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gallery.touchEventListener != null) {
            gallery.touchEventListener.onTouchEvent(event);
        }
        return false;
    }

}
