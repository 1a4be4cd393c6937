/*
 * Switches the fragment to tab "3", which shows voteItems, when the vote tab button is tapped;
 * debounced taps are ignored.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Click listener for the vote tab.
 */
class VoteTabClickListener implements View.OnClickListener {

    final UserGalleryFragment outer;

    VoteTabClickListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced() == false)
            outer.switchTab("3");
    }
}
