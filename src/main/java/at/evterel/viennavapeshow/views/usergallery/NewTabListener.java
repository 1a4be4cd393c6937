/*
 * Switches the user gallery to tab "2", which shows newItems, for a click that DeviceUtils does
 * not report as debounced.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class NewTabListener implements View.OnClickListener {

    final UserGalleryFragment owner;

    NewTabListener(UserGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Skip the click if it should be debounced.
        if (!DeviceUtils.isDebounced()) {
            this.owner.switchTab("2");
        }
    }
}
