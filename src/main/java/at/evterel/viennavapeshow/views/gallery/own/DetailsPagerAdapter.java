package at.evterel.viennavapeshow.views.gallery.own;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class DetailsPagerAdapter extends FragmentStatePagerAdapter {

    final OwnGalleryDetailsActivity activity;

    public DetailsPagerAdapter(final OwnGalleryDetailsActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position position
     * @return fragment
     */
    @Override
    public Fragment getItem(int position) {
        // The position must be a valid index into images; the ownGallery flag is passed to every
        // fragment.
        return GalleryDetailFragment.newInstance(activity.images.get(position), activity.ownGallery);
    }

    /**
     * Return the number of views available.
     *
     * @return imageCount
     */
    @Override
    public int getCount() {
        // The page count is the imageCount captured in onCreate, not the current size of images.
        return activity.imageCount;
    }
}
