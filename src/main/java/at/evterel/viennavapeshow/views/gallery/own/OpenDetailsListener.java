/*
 * Opens OwnGalleryDetailsActivity for a tapped tile and slides the new screen in from the right.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnGalleryItemClickListener;

class OpenDetailsListener implements OnGalleryItemClickListener {

    final OwnGalleryActivity activity;

    OpenDetailsListener(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final View itemView, final int position) {
        Intent detailsIntent = new Intent(activity, OwnGalleryDetailsActivity.class);
        // The details screen matches "5" to ContentManager's own gallery and sets ownGallery to
        // true; position becomes its starting page and title number.
        detailsIntent.putExtra("currentGallery", "5");
        detailsIntent.putExtra("position", position);
        activity.startActivity(detailsIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
