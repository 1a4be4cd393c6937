/*
 * Submit action of the set-password dialog. It reads the code, email and new-password fields
 * captured when the dialog was built and checks them in order. On success it dismisses the dialog,
 * shows the loading dialog and calls ContentManager.resetForgottenPassword. The activity's
 * ResetPwdResultEvent handler reports the outcome and, on success, sets the stage flag back to
 * true.
 */
package at.evterel.viennavapeshow.views.login;

import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.widget.EditText;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class SetPwdSubmitListener implements DialogCallback {

    final LoginRegisterActivity activity;
    /**
     * Views of the dialog built in showSetPwdDialog, read when confirm is pressed rather than at
     * construction.
     */
    final EditText codeInput, emailInput, pwdInput, pwdConfirmInput;

    SetPwdSubmitListener(LoginRegisterActivity activity, final EditText codeInput, final EditText emailInput, final EditText pwdInput, final EditText pwdConfirmInput) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.emailInput = emailInput;
        this.pwdInput = pwdInput;
        this.pwdConfirmInput = pwdConfirmInput;
    }


    /**
     * Handle the on click of the dialog
     *
     * @param dialog the dialog
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        if (!DeviceUtils.isDebounced()) {
            final String code = codeInput.getText().toString();
            final String email = emailInput.getText().toString();
            final String pwd = pwdInput.getText().toString();
            final String pwdConfirm = pwdConfirmInput.getText().toString();
            // The code must have exactly 9 characters once spaces are removed: "123 456 789"
            // counts as 9 and passes, while 8 or 10 fail. Each failing check shows one toast and
            // stops the chain, keeping the order code, email, length, match.
            if (code.replaceAll(" ", "").length() != 9) {
                ToastUtils.showText(activity.getApplicationContext(), activity.getString(R.string.str_security_code_invalid));
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.show(activity.getApplicationContext(), R.string.str_edit_invalid_email_input);
            } else if (pwd.replaceAll(" ", "").length() < 6) {
                ToastUtils.show(activity.getApplicationContext(), R.string.str_login_at_least_6_pwd);
            } else if (!pwd.equals(pwdConfirm)) {
                ToastUtils.show(activity.getApplicationContext(), R.string.str_register_password_not_match);
            } else {
                dialog.dismiss();
                if (activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
                    activity.loadingDialog.show();
                }

                // The code and password are sent as typed, spaces included; only the checks above
                // ignore spaces.
                ContentManager.getInstance().resetForgottenPassword(code, email, pwd);
            }
        }
    }
}
