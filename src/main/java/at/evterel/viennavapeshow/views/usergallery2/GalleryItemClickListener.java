/*
 * Opens the gallery details screen when a grid item is tapped, passing the current tab as
 * currentGallery and the tapped index as position. currentTab is read at tap time, so both extras
 * refer to the list the adapter is showing. A tab other than "1", "3" or "6" adds no
 * currentGallery extra.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnGalleryItemClickListener;
import at.evterel.viennavapeshow.views.gallery.own.OwnGalleryDetailsActivity;

/**
 * Click listener for gallery items within the tabs.
 */
class GalleryItemClickListener implements OnGalleryItemClickListener {

    final UserGalleryFragment outer;

    GalleryItemClickListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(outer.getActivity(), OwnGalleryDetailsActivity.class);
        // set current gallery
        switch (outer.currentTab){
            case "1":
                intent.putExtra("currentGallery", "1");
                break;
            case "6":
                intent.putExtra("currentGallery", "6");
                break;
            case "3":
                intent.putExtra("currentGallery", "3");
                break;
            default:
                break;
        }
        // set current item position
        intent.putExtra("position", position);
        // overridePendingTransition must follow startActivity, because it applies to the
        // transition that was just started.
        outer.getActivity().startActivity(intent);
        outer.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
