package at.evterel.atlibrary.view.slidinggallery;

import android.support.v4.view.dq;

class GalleryPageListener implements dq {
    final ATSlidingGallery gallery;

    GalleryPageListener(ATSlidingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void a(int pos, float posOffset, int posOffsetPixels) {
        // Runs on every call with a position, not only when a page settles.
        gallery.fadeOutIrrelevantViewFor(pos);
    }

    @Override
    public void a(int position) {
        // The old selection is cleared before the new page is marked.
        gallery.resetSelection();
        gallery.selectPage(position);
    }

    @Override
    public void b(int state) {

    }

}
