/*
 * Switches the user gallery to tab "6", which clears the ContentManager items and opens the search
 * dialog, unless the click is debounced.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class SearchTabListener implements View.OnClickListener {

    final UserGalleryFragment owner;

    SearchTabListener(UserGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Skip the click if it should be debounced.
        if (!DeviceUtils.isDebounced()) {
            this.owner.switchTab("6");
        }
    }
}
