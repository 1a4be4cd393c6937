/*
 * Closes the details screen through the activity's navigator when the custom back icon in the
 * title bar is clicked; unlike onBackPressed it leaves the image cache alone.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.view.View;

class DetailsBackClickListener implements android.view.View.OnClickListener
{
    final GalleryDetailsActivity activity;

    DetailsBackClickListener(GalleryDetailsActivity galleryDetailsActivity) {
        activity = galleryDetailsActivity;
    }

    public void onClick(View p_v) {
        activity.navigator.close(activity);
    }
}
