/*
 * Opens the details screen for a tapped gallery item. It passes the current tab code as
 * "currentGallery" and the tapped index as "position", then slides the new screen in from the
 * right.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnGalleryItemClickListener;
import at.evterel.viennavapeshow.views.gallery.own.OwnGalleryDetailsActivity;

class GalleryItemClickListener implements OnGalleryItemClickListener {

    final UserGalleryFragment owner;

    GalleryItemClickListener(UserGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(this.owner.getActivity(), OwnGalleryDetailsActivity.class);
        // Only the codes "2", "4" and "6" are copied; any other tab leaves "currentGallery" unset,
        // while "position" is still sent.
        switch (this.owner.currentTab2) {
            case "2":
                intent.putExtra("currentGallery", "2");
                break;
            case "4":
                intent.putExtra("currentGallery", "4");
                break;
            case "6":
                intent.putExtra("currentGallery", "6");
                break;
        }
        intent.putExtra("position", position);
        this.owner.getActivity().startActivity(intent);
        this.owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
