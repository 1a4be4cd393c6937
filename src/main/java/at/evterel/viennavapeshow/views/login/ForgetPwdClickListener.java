package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.PrefsUtils;

/**
 * Listener to show pwd dialog when requested
 *
 * <p>Displays in the {@link LoginRegisterActivity}</p>
 */
class ForgetPwdClickListener implements View.OnClickListener {

    final LoginRegisterActivity activity;

    ForgetPwdClickListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle the on click
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        if (!DeviceUtils.isDebounced()) {
            // The flag picks the stage. True opens the request code dialog; false opens the
            // set-password dialog after a code was requested.
            if (PrefsUtils.getBoolean(activity.getApplicationContext(), "KEY_LOGIN_PASSWORD_FORGET_FLAG", true)) {
                activity.showRequestCodeDialog();
            } else {
                activity.showSetPwdDialog();
            }
        }
    }
}
