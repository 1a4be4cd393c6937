/*
 * Supplies the hotel facility gallery pager with one GalleryImageFragment per item of the hotel
 * amenities held by ContentManager. The page count comes from the owning fragment's pageCount, and
 * each page built is recorded in its currentPage.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.gallery.GalleryImageFragment;

public class FacilityPagerAdapter extends FragmentPagerAdapter {

    final HotelFacilityFragment fragment;

    public FacilityPagerAdapter(HotelFacilityFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;

        Logger.logInfoWithCaller("GalleryViewPagerAdapter init");
    }

    @Override
    public Fragment getItem(int position) {
        // Writes the requested position into the fragment's currentPage, which SlideshowRunnable
        // advances from; the pager also builds neighbouring pages offscreen, so this holds the
        // last page built, not necessarily the one on screen.
        fragment.currentPage = position;

        //Return Fragment to show images
        return GalleryImageFragment.newInstance(ContentManager.getInstance().getHotelAmenities().items.get(fragment.currentPage));
    }

    @Override
    public int getCount() {
        // Equals facility.items.size() as set in showFacility, which assigns pageCount before it
        // creates this adapter.
        return fragment.pageCount;
    }


}
