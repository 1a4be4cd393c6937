/*
 * Switches the fragment to tab "1", which shows newItems, when the new tab button is tapped; taps
 * that DeviceUtils reports as debounced are ignored.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Click listener for the new tab.
 */
class NewTabClickListener implements View.OnClickListener {

    final UserGalleryFragment outer;

    NewTabClickListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced() == false)
            outer.switchTab("1");
    }
}
