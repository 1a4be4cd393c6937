/*
 * Keeps the activity's currentPosition equal to the selected page, whether a swipe or the
 * slideshow moved it, and shows a one-based counter as the title bar subtitle.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.support.v4.view.ViewPager;

import at.evterel.viennavapeshow.R;

/**
 * ViewPager change listener for refresh title of pager
 */
class DetailsPageChangeListener implements ViewPager.OnPageChangeListener
{
    final GalleryDetailsActivity activity;

    DetailsPageChangeListener(GalleryDetailsActivity galleryDetailsActivity) {
        activity = galleryDetailsActivity;
    }

    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // With position 2 and 5 images the subtitle reads str_image, 3, str_of and 5, joined by
        // spaces.
        activity.pageCounterText = activity.getString(R.string.str_image) + " " + (activity.currentPosition + 1) + " " + activity.getString(R.string.str_of) + " " + activity.imageCount;
        activity.titleBar.setSubtitle(activity.pageCounterText);
    }

    public void onPageScrolled(int p_position, float p_positionOffset, int p_positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int p_state) {
    }
}
