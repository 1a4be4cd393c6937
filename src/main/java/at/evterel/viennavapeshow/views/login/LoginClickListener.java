/*
 * Reads the login email and password from the activity's inputs and checks them with
 * validateLogin. If they pass, it shows the shared loading dialog and asks ContentManager to log
 * in. The outcome arrives later as a LoginEvent, which the activity handles.
 */
package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Listener to call the login method
 *
 * <p>Displays in the {@link LoginRegisterActivity}</p>
 */
class LoginClickListener implements View.OnClickListener {

    final LoginRegisterActivity activity;

    LoginClickListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (!DeviceUtils.isDebounced()) {
            final String email = activity.loginEmailInput.getText().toString();
            final String password = activity.loginPwdInput.getText().toString();
            if (activity.validateLogin(email, password)) {
                // The isShown check avoids calling show() on a dialog already on screen; the null
                // check matters because onDestroy clears the field.
                if (activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
                    activity.loadingDialog.show();
                }

                ContentManager.getInstance().login(email, password);
            }
        }
    }
}
