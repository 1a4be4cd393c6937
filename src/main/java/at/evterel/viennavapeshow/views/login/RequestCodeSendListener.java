/*
 * Send action of the request-code dialog. It checks the typed email against the platform email
 * pattern. If it matches, it dismisses the dialog, shows the loading dialog and asks
 * ContentManager to send a code. The activity's ForgotPasswordEvent handler then moves on to the
 * set-password dialog.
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

class RequestCodeSendListener implements DialogCallback {

    final LoginRegisterActivity activity;
    final EditText emailInput;

    RequestCodeSendListener(LoginRegisterActivity activity, final EditText emailInput) {
        this.activity = activity;
        this.emailInput = emailInput;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        if (!DeviceUtils.isDebounced()) {
            final String email = emailInput.getText().toString();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                dialog.dismiss();
                if (activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
                    activity.loadingDialog.show();
                }

                ContentManager.getInstance().forgotPassword(email);
            } else {
                // On this path only a toast is shown; dismiss is not called, and no request is
                // sent.
                ToastUtils.show(activity.getApplicationContext(), R.string.str_edit_invalid_email_input);
            }
        }
    }
}
