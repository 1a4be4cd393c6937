package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;

/**
 * Listener to show the request code dialog again when requested
 *
 * @see AlertDialogFragment
 *      <p>Displays in the {@link LoginRegisterActivity}</p>
 */
class RequestNewCodeListener implements View.OnClickListener {

    final LoginRegisterActivity activity;
    final AlertDialogFragment dialog;


    RequestNewCodeListener(LoginRegisterActivity activity, AlertDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    /**
     * Handle the on click
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Debounced taps are ignored. The flag is reset to the first stage, so the request code
        // dialog opens now and also on later forgot-password taps.
        if (!DeviceUtils.isDebounced()) {
            dialog.dismiss();
            PrefsUtils.putBoolean(activity.getApplicationContext(), "KEY_LOGIN_PASSWORD_FORGET_FLAG", true);
            activity.showRequestCodeDialog();
        }
    }
}
