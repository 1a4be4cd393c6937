/*
 * Builds pager pages on demand from the activity's imagePaths and imageCount, read at each call,
 * so notifyDataSetChanged after a rotation picks up the current values.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class DetailsPagerAdapter extends FragmentStatePagerAdapter {


    final GalleryDetailsActivity activity;

    public DetailsPagerAdapter(GalleryDetailsActivity galleryDetailsActivity, FragmentManager manager) {
        super(manager);
        activity = galleryDetailsActivity;
    }

    @Override
    public Fragment getItem(int position) {

        // imagePaths must hold an entry for every position below imageCount.
        return GalleryImageFragment.newInstance(activity.imagePaths.get(position));
    }

    @Override
    public int getCount() {

        // Zero when the images JSON was empty or failed to parse, which leaves the pager blank.
        return activity.imageCount;
    }



}
