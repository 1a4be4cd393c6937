/*
 * Dismisses the login tips dialog from its OK button, which is the only way to close it because
 * the fragment makes that dialog non-cancelable. Taps that DeviceUtils reports as debounced are
 * ignored.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;

/**
 * Click listener which just closes the login tips dialog.
 */
class LoginTipsCloseListener implements View.OnClickListener {

    final UserGalleryFragment outer;
    final AlertDialogFragment dialog;

    LoginTipsCloseListener(UserGalleryFragment frag, AlertDialogFragment dial) {
        outer = frag;
        dialog = dial;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced() == false)
            dialog.dismiss();
    }
}
