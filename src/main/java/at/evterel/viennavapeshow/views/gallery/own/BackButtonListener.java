/*
 * Closes the details screen through the activity's ActivityHelper when the title bar's back button
 * is tapped; unlike the system back key, it does not clear the image cache.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final OwnGalleryDetailsActivity activity;

    BackButtonListener(final OwnGalleryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.activityHelper.close(activity);
    }
}
