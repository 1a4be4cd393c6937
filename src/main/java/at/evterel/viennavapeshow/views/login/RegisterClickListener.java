/*
 * Reads the four register fields from the activity and checks them with validateRegister. If they
 * pass, it shows the shared loading dialog and asks ContentManager to register. The activity's
 * RegisterEvent handler then hides the dialog and either finishes or shows the error.
 */
package at.evterel.viennavapeshow.views.login;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Listener to call the register method
 *
 * <p>Displays in the {@link LoginRegisterActivity}</p>
 */
class RegisterClickListener implements View.OnClickListener {

    final LoginRegisterActivity activity;


    RegisterClickListener(LoginRegisterActivity activity) {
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
            final String userName = activity.registerUserNameInput.getText().toString();
            final String email = activity.registerEmailInput.getText().toString();
            final String password = activity.registerPwdInput.getText().toString();
            final String repeatedPwd = activity.registerPwdConfirmInput.getText().toString();

            // Only the user name, email and first password are sent; the confirmation field is
            // used only for the match check.
            if (activity.validateRegister(userName, email, password, repeatedPwd)) {
                if (activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
                    activity.loadingDialog.show();
                }

                ContentManager.getInstance().register(userName, email, password);
            }
        }
    }
}
