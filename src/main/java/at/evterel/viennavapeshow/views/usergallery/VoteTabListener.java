/*
 * Switches the user gallery to tab "4", which shows voteItems, unless DeviceUtils reports the
 * click as debounced.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class VoteTabListener implements View.OnClickListener {

    final UserGalleryFragment owner;

    VoteTabListener(UserGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Skip the click if it should be debounced.
        if (!DeviceUtils.isDebounced()) {
            this.owner.switchTab("4");
        }
    }
}
