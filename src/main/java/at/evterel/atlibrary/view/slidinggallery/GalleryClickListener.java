/*
 * Reports the gallery's current position, not anything about the clicked view, and does nothing
 * when no item click listener is set.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.view.View;

//forwards clicks to the gallery's item click listener
class GalleryClickListener implements View.OnClickListener {
    final ATSlidingGallery gallery;

    GalleryClickListener(ATSlidingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        if (gallery.itemClickListener != null) {
            gallery.itemClickListener.onItemClick(gallery.currentPosition);
        }
    }
}
