/*
 * Keeps the gallery's visuals in step with its pager. Each scroll frame fades views for the
 * current position, and each newly selected page first clears the previous selection and then
 * marks the new one.
 */
package at.evterel.atlibrary.view.slidinggallery;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final ATSlidingGallery gallery;

    GalleryPageListener(ATSlidingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        gallery.fadeOutIrrelevantViewFor(pos);
    }

    @Override
    public void onPageSelected(int position) {
        gallery.resetSelection();
        gallery.selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
