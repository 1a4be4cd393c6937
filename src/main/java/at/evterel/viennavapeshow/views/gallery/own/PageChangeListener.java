/*
 * Keeps the details screen's position and title in step with the ViewPager; only page selection
 * has an effect.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.support.v4.view.ViewPager;

import at.evterel.viennavapeshow.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final OwnGalleryDetailsActivity activity;

    PageChangeListener(final OwnGalleryDetailsActivity activity) {
        this.activity = activity;
    }

    // a page was selected: update the position and the title
    @Override
    public void onPageSelected(int position) {
        // The position is stored so onConfigurationChanged can return to this page. The title uses
        // the same format as onCreate, so position 4 of 10 images shows 5 of 10.
        activity.currentPosition = position;
        activity.pageTitle = activity.getString(R.string.str_image) + " " + (position + 1) + " " + activity.getString(R.string.str_of) + " " + activity.imageCount;
        activity.titleBar.setTitle(activity.pageTitle);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
