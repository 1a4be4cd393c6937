/*
 * Switches the fragment to tab "6" when the search button is tapped, which clears the old search
 * and opens the search dialog; debounced taps are ignored.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Click listener for the search tab.
 */
class SearchTabClickListener implements View.OnClickListener {

    final UserGalleryFragment outer;

    SearchTabClickListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced() == false)
            outer.switchTab("6");
    }
}
