package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Listener to toggle between login and register
 *
 * <p>Displays in the {@link LoginRegisterActivity}</p>
 */
class RegisterToggleListener implements View.OnClickListener {

    final LoginRegisterActivity activity;

    RegisterToggleListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }


    /**
     * Handle the on click
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Ignores debounced taps, so a quick double tap cannot toggle twice and land back on the
        // same zone.
        if (!DeviceUtils.isDebounced()) {
            activity.toggleLoginRegister();
        }
    }
}
