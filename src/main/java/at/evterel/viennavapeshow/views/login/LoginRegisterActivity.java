/*
 * Hosts the login and register forms and collects the results of their network requests. onCreate
 * styles the title bar, looks up the views and attaches this package's click listeners. Those
 * listeners validate input, show the shared loadingDialog and call ContentManager. Replies arrive
 * as EventBus events only while the activity is registered between onStart and onStop, and every
 * handler hides the loading dialog before acting on the result code. The preference
 * KEY_LOGIN_PASSWORD_FORGET_FLAG is state shared by the handlers and listeners; it decides whether
 * the forgotten-password flow opens with the request-code dialog or the set-password dialog.
 */
package at.evterel.viennavapeshow.views.login;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.activity.ShadowActivity;
import at.evterel.atlibrary.utils.AnimationType;
import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.PendingAnimation;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.LoginEvent;
import at.evterel.viennavapeshow.events.ForgotPasswordEvent;
import at.evterel.viennavapeshow.events.RegisterEvent;
import at.evterel.viennavapeshow.events.ResetPwdResultEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import de.greenrobot.event.EventBus;

/**
 * Screen with a login zone and a register zone, only one visible at a time, plus a two-stage
 * forgotten-password flow shown in dialogs. It finishes with RESULT_OK once a RegisterEvent or
 * LoginEvent reports code "0". It finishes with RESULT_CANCELED when back is pressed from the
 * login zone.
 */
public class LoginRegisterActivity extends ShadowActivity {

    /**
     * Shown and hidden opposite registerZone by toggleLoginRegister.
     */
    private LinearLayout loginZone;
    /**
     * Package-visible so BackButtonListener can read its visibility; VISIBLE means the register
     * form is the one on screen.
     */
    LinearLayout registerZone;
    /**
     * Package-visible so the click listeners can read the typed text. Assigned in
     * createShadowDrawable, so they are null until onCreate has run.
     */
    EditText loginEmailInput, loginPwdInput, registerUserNameInput, registerEmailInput, registerPwdInput, registerPwdConfirmInput;
    private Button forgetPwdButton, loginButton, switchToRegisterButton, registerButton;

    /**
     * The loading dialog
     */
    LoadingDialog loadingDialog;
    /**
     * Placed on the left of the title bar by addShadow; its clicks go to BackButtonListener.
     */
    protected ImageView backButton;

    /**
     * Checks the email first, then the password. It shows a toast for the first rule that fails
     * and returns false, and returns true only when both pass. The length rule counts characters
     * after removing spaces: "ab c d e" becomes "abcde", which has 5 characters and is rejected.
     * The caller still sends the unmodified password.
     */
    boolean validateLogin(String email, String pwd) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.show(getApplicationContext(), R.string.str_edit_invalid_email_input);
        } else if (pwd.replaceAll(" ", "").length() < 6) {
            ToastUtils.show(getApplicationContext(), R.string.str_login_at_least_6_pwd);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Same pattern as validateLogin, with two more rules. The user name must keep at least one
     * character once spaces are removed, so an all-space name fails. The password must equal
     * repeatedPwd exactly, spaces included. Checks run in the order name, email, length, match,
     * and only the first failure is reported.
     */
    boolean validateRegister(String userName, String email, String pwd, String repeatedPwd) {
        if (userName.replaceAll(" ", "").length() < 1) {
            ToastUtils.show(getApplicationContext(), R.string.str_login_at_least_1_name);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.show(getApplicationContext(), R.string.str_edit_invalid_email_input);
        } else if (pwd.replaceAll(" ", "").length() < 6) {
            ToastUtils.show(getApplicationContext(), R.string.str_login_at_least_6_pwd);
        } else if (!pwd.equals(repeatedPwd)) {
            ToastUtils.show(getApplicationContext(), R.string.str_register_password_not_match);
        } else {
            return true;
        }
        return false;
    }


    /**
     * Find the views of the layout
     */
    private void createShadowDrawable() {
        // Must run before setListeners and before any click or back press, since all later code
        // dereferences these fields.
        loginZone = (LinearLayout) findViewById(R.id.activity_login_register_login_zone);
        loginEmailInput = (EditText) findViewById(R.id.activity_login_register_login_email);
        loginPwdInput = (EditText) findViewById(R.id.activity_login_register_login_pwd);
        loginButton = (Button) findViewById(R.id.activity_login_register_login_btn);
        forgetPwdButton = (Button) findViewById(R.id.activity_login_register_login_pwd_forget);
        switchToRegisterButton = (Button) findViewById(R.id.activity_login_register_login_register_btn);
        registerZone = (LinearLayout) findViewById(R.id.activity_login_register_register_zone);
        registerUserNameInput = (EditText) findViewById(R.id.activity_login_register_register_user_name);
        registerEmailInput = (EditText) findViewById(R.id.activity_login_register_register_user_email);
        registerPwdInput = (EditText) findViewById(R.id.activity_login_register_register_user_pwd);
        registerPwdConfirmInput = (EditText) findViewById(R.id.activity_login_register_register_user_pwd_confirm);
        registerButton = (Button) findViewById(R.id.activity_login_register_register_btn);
    }

    /**
     * Set the title, the fonts and the listeners
     */
    private void setListeners() {
        // Starts on the login title; toggleLoginRegister swaps it as the zones change.
        titleBar.updateTitle(getString(R.string.str_login));
        FontUtils.applyDefaultFontToViews(getApplicationContext(), loginEmailInput, loginPwdInput, switchToRegisterButton, registerUserNameInput, registerEmailInput, registerPwdInput, registerPwdConfirmInput, forgetPwdButton);
        FontUtils.applyFontToViews(getApplicationContext(), FontUtils.mediumFontPath, loginButton, registerButton);
        // Each listener keeps a reference to this activity and reads its package-visible fields at
        // click time.
        switchToRegisterButton.setOnClickListener(new RegisterToggleListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        forgetPwdButton.setOnClickListener(new ForgetPwdClickListener(this));
    }

    /**
     * Chooses the direction from registerZone alone. If it is GONE, the register zone is animated
     * in from the right and the login zone is hidden. Otherwise the login zone bounces in from the
     * left and the register zone is hidden. The title follows the zone being shown.
     */
    final void toggleLoginRegister() {
        if (registerZone.getVisibility() == View.GONE) {
            PendingAnimation pendingAnimation = new PendingAnimation();
            pendingAnimation.animate(registerZone, AnimationType.BOUNCE_IN_RIGHT);
            loginZone.setVisibility(View.GONE);
            titleBar.updateTitle(getString(R.string.str_register));
        } else {
            PendingAnimation pendingAnimation = new PendingAnimation();
            pendingAnimation.animate(loginZone, AnimationType.BOUNCE_IN_LEFT);
            registerZone.setVisibility(View.GONE);
            titleBar.updateTitle(getString(R.string.str_login));
        }
    }

    final void showRequestCodeDialog() {
        // Inflated with rootLayout as parent only for layout parameters and not attached, because
        // the dialog hosts the view.
        View requestCodeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_forget_pwd_regquest_code, rootLayout, false);
        TextView tipsTextView = (TextView) requestCodeView.findViewById(R.id.view_forget_pwd_request_code_tips);
        EditText forgetPwdEmail = (EditText) requestCodeView.findViewById(R.id.view_forget_pwd_request_code_email);
        FontUtils.applyDefaultFontToViews(getApplicationContext(), forgetPwdEmail, tipsTextView);
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_login_pwd_forget), requestCodeView, true, false);
        dialog.setNegativeButton(getString(R.string.str_cancel), new RequestCodeDialogCancelListener(this));
        // The send listener keeps this dialog's own email field and reads it on confirm; that
        // field is separate from the login form's email input.
        dialog.setPositiveButton(getString(R.string.str_send), new RequestCodeSendListener(this, forgetPwdEmail));

        DialogUtils.showDialogSafely(this, dialog, "_requestCodeDialog");
    }

    final void showSetPwdDialog() {
        // Second stage of the forgotten-password flow. It is shown when the stored flag is false,
        // or right after a successful ForgotPasswordEvent. Its four fields are local to this
        // dialog and are passed straight to SetPwdSubmitListener.
        View forgetPwdView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_forget_pwd, rootLayout, false);
        EditText registerCodeInput = (EditText) forgetPwdView.findViewById(R.id.view_forget_pwd_request_code);
        EditText registerEmailInput = (EditText) forgetPwdView.findViewById(R.id.view_forget_pwd_email);
        EditText registerNewPwdInput = (EditText) forgetPwdView.findViewById(R.id.view_forget_pwd_new_pwd);
        EditText registerNewPwdConfirmInput = (EditText) forgetPwdView.findViewById(R.id.view_forget_pwd_new_pwd_confirm);
        Button requestCodeButton = (Button) forgetPwdView.findViewById(R.id.view_forget_pwd_request_new_code);
        FontUtils.applyDefaultFontToViews(getApplicationContext(), registerEmailInput, registerCodeInput, registerNewPwdInput, registerNewPwdConfirmInput);
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_login_pwd_forget), forgetPwdView, true, false);
        dialog.setNegativeButton(getString(R.string.str_cancel), new SetPwdDialogCancelListener(this));
        dialog.setPositiveButton(getString(R.string.str_send), new SetPwdSubmitListener(this, registerCodeInput, registerEmailInput, registerNewPwdInput, registerNewPwdConfirmInput));
        DialogUtils.showDialogSafely(this, dialog, "_setPwdDialog");
        // Attached once the dialog exists so the listener can hold it. That listener dismisses
        // this dialog, sets the flag back to true and opens the request-code dialog.
        requestCodeButton.setOnClickListener(new RequestNewCodeListener(this, dialog));
    }


    /**
     * Finish and setResult
     */
    private void finishWithResult() {
        // RESULT_OK tells the caller a login or registration succeeded; both success handlers end
        // here.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
    }


    /**
     * On API 21 and later, where Window.setStatusBarColor exists, the status bar is coloured
     * green. On every version it then sets the title bar colours and puts the back button on the
     * left.
     */
    protected void addShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            // The translucent-status flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // added so that setStatusBarColor takes visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green));
        }

        titleBar.setTitle(getString(R.string.app_name)).setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.WHITE)).setBarColor(ContextCompat.getColor(getApplicationContext(), R.color.app_green)).setIconColor(ContextCompat.getColor(getApplicationContext(), R.color.WHITE));
        titleBar.setShadowVisible(false);

        backButton = new ImageView(getApplicationContext());
        backButton.setImageResource(R.mipmap.back_button);
        backButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#FFFFFF"), 0.0F));
        // 10 dp converted to pixels on each side, so the tappable area extends around the icon.
        backButton.setPadding((int) ScreenUtils.dpToPixels(getApplicationContext(), 10.0F), (int) ScreenUtils.dpToPixels(getApplicationContext(), 10.0F), (int) ScreenUtils.dpToPixels(getApplicationContext(), 10.0F), (int) ScreenUtils.dpToPixels(getApplicationContext(), 10.0F));
        backButton.setOnClickListener(new BackButtonListener(this));
        // Existing left views are removed first, so this back button is the only one.
        titleBar.removeLeftViews();
        titleBar.addLeftView(backButton);
    }

    // region > inherited activity methods

    @Override
    public void onBackPressed() {
        // Mirrors BackButtonListener: back from the register zone only returns to login and keeps
        // the activity open.
        if (registerZone.getVisibility() == View.VISIBLE) {
            toggleLoginRegister();
        } else {
            // Set before super.onBackPressed so the caller receives RESULT_CANCELED when the user
            // leaves from the login zone.
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
            finish();
            // Same slide-down exit as finishWithResult.
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_register);

        // init the loading dialog
        loadingDialog = new LoadingDialog(this);
        // Order matters: setListeners dereferences the views that createShadowDrawable assigns, so
        // it must come last.
        addShadow();
        createShadowDrawable();
        setListeners();
    }

    @Override
    public void onDestroy() {
        // A request may still be running when the screen closes. The dialog is therefore dismissed
        // and the field cleared, and the listeners and event handlers check for null before using
        // it.
        if (loadingDialog != null) {
            if (loadingDialog.isShown()) {
                loadingDialog.dismissAsync();
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }


    /**
     * Subscribe method, closes the screen on success
     *
     * @param result the result
     */
    public void onEventMainThread(RegisterEvent result) {
        // Hides the loading dialog shown by RegisterClickListener, whatever the outcome.
        if (loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if (result != null) {
            // Code "0" means success. Any other code is turned into text by ErrorMessages and
            // shown as a toast, and the form stays open for another try.
            if (result.code.equals("0")) {
                finishWithResult();
            } else {
                final String errorMessage = ErrorMessages.getErrorMessage(getApplicationContext(), result.code);
                ToastUtils.showText(getApplicationContext(), errorMessage);
            }
        }
    }

    /**
     * Subscribe method, will be used when reset pwd is done
     *
     * @param result the result
     */
    public void onEventMainThread(ResetPwdResultEvent result) {
        if (loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if (result != null) {
            // On success the flag goes back to true, so the next forgotten-password attempt starts
            // again at the request-code dialog.
            if (result.code.equals("0")) {
                PrefsUtils.putBoolean(getApplicationContext(), "KEY_LOGIN_PASSWORD_FORGET_FLAG", true);//move to first stage!
                ToastUtils.show(getApplicationContext(), R.string.str_pwd_forget_reset_success);
            } else {
                final String errorMessage = ErrorMessages.getErrorMessage(getApplicationContext(), result.code);
                ToastUtils.showText(getApplicationContext(), errorMessage);
            }
        }
    }

    /**
     * Subscribe method, will be used when pwd forget dialog is done
     *
     * @param result the result
     */
    public void onEventMainThread(ForgotPasswordEvent result) {
        if (loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if (result != null) {
            // On success the flag is set to false before the set-password dialog opens. A later
            // tap on the forgot button then goes straight to this second stage instead of
            // requesting a new code.
            if (result.code.equals("0")) {
                PrefsUtils.putBoolean(getApplicationContext(), "KEY_LOGIN_PASSWORD_FORGET_FLAG", false);//move to second stage!
                showSetPwdDialog();
            } else {
                final String errorMessage = ErrorMessages.getErrorMessage(getApplicationContext(), result.code);
                ToastUtils.showText(getApplicationContext(), errorMessage);
            }
        }
    }

    /**
     * Subscribe method, closes the screen on success
     *
     * @param result the result
     */
    public void onEventMainThread(LoginEvent result) {
        // Handled exactly like RegisterEvent.
        if (loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if (result != null) {
            if (result.code.equals("0")) {
                finishWithResult();
            } else {
                final String errorMessage = ErrorMessages.getErrorMessage(getApplicationContext(), result.code);
                ToastUtils.showText(getApplicationContext(), errorMessage);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // register this class to the eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus finds the onEventMainThread methods by name and calls them on the main
            // thread. The isRegistered check avoids registering a second time.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // unregister this class from the eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            // After this, events posted while the activity is stopped are not delivered to it.
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    // endregion
}
