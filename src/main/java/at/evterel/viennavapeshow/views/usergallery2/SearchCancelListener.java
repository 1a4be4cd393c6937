/*
 * Closes the search dialog when it is cancelled and returns to lastTab. switchTab never stores the
 * search tab "6" there, so cancelling goes back to a list tab.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCancelListener;

/**
 * Reset user gallery search dialog.
 */
class SearchCancelListener implements DialogCancelListener {

    final UserGalleryFragment outer;

    SearchCancelListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        // close dialog
        dialog.dismiss();
        // reset view
        outer.switchTab(outer.lastTab);
    }
}
