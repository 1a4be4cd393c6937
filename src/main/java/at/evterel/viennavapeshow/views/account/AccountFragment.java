/*
 * Shows the account screen and runs the account-editing flows for the current user. When the view
 * is created, it binds the views and picks one of two layouts from AppApplication.isLoggedIn().
 * The logged-in layout shows the name, email, gallery and change buttons; the logged-out layout
 * shows login tips and a login/register button. Each change button opens a dialog whose confirm
 * listener in this package shows the shared progressDialog and starts a ContentManager request.
 * The matching EventBus event then arrives in an onEventMainThread handler, which hides the
 * progress dialog and shows the result. Changing the email takes two steps, and the current step
 * is kept in the KEY_CHANGE_EMAIL_FLAG preference.
 */
package at.evterel.viennavapeshow.views.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.ChangeEmailEvent;
import at.evterel.viennavapeshow.events.ChangePasswordEvent;
import at.evterel.viennavapeshow.events.RequestCodeEvent;
import at.evterel.viennavapeshow.events.UpdateNameEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.views.BaseFragment;
import at.evterel.viennavapeshow.views.gallery.own.OwnGalleryActivity;
import at.evterel.viennavapeshow.views.login.LoginRegisterActivity;

public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /*************************************************************************
     * Fields
     *************************************************************************/
    LoadingDialog progressDialog;
    /**
     * progressDialog above has package access so the confirm listeners in this package can show
     * it. The view fields below are set by bindViews() and stay null until onViewCreated() has
     * run.
     */
    private ImageView accountImage;
    private TextView userName;
    private TextView userEmail;
    private Button galleryButton;
    private Button changeNameButton;
    private Button changeEmailButton;
    private Button changePwdButton;
    private TextView loginTips;
    private Button logoutButton;

    /*************************************************************************
     * Methods
     *************************************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    /**
     * Only results for the login request are handled. OK switches to the logged-in layout and
     * CANCELED to the logged-out one; any other result code leaves the layout as it is. The super
     * call runs in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2386 is the request code of the login screen
        if (requestCode == 2386) {
            if (resultCode == Activity.RESULT_OK) {
                showLoggedInState();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showLoggedOutState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress dialog is created before any listener can show it. The listeners and
        // handlers skip it once onDestroy() has set it to null.
        progressDialog = new LoadingDialog(getActivity());
        // bindViews() must run before setUpLoginState(), which writes to the bound views.
        bindViews();
        setUpLoginState();
    }

    private void bindViews() {
        accountImage = (ImageView) rootView.findViewById(R.id.fragment_settings_account_img);
        userName = (TextView) rootView.findViewById(R.id.fragment_settings_user_name);
        userEmail = (TextView) rootView.findViewById(R.id.fragment_settings_user_email);
        galleryButton = (Button) rootView.findViewById(R.id.fragment_settings_user_gallery);
        changeNameButton = (Button) rootView.findViewById(R.id.fragment_settings_change_name);
        changeEmailButton = (Button) rootView.findViewById(R.id.fragment_settings_change_email);
        changePwdButton = (Button) rootView.findViewById(R.id.fragment_settings_change_pwd);
        loginTips = (TextView) rootView.findViewById(R.id.fragment_settings_login_tips);
        logoutButton = (Button) rootView.findViewById(R.id.fragment_settings_login_out);
    }

    private void setUpLoginState() {
        // Fonts are applied once here rather than in the two show methods, so switching between
        // states does not apply them again.
        FontUtils.applyDefaultFontToViews(getContext(), userName, userEmail, galleryButton, changeNameButton, changeEmailButton, changePwdButton, loginTips, logoutButton);
        final AppApplication app = (AppApplication) getActivity().getApplication();
        if (app.isLoggedIn()) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
        // The logout button is wired in both states because it doubles as the login/register
        // button. Its text and its branch in onClick() follow the login state.
        logoutButton.setOnClickListener(this);
    }

    private void showLoggedInState() {
        // Alpha 0.2 dims the account image while logged in; showLoggedOutState() sets it back to
        // 1.
        accountImage.setAlpha(0.2f);
        final AppApplication app = (AppApplication) getActivity().getApplication();
        userName.setText(app.getUserName());
        userEmail.setText(app.getUserEmail());
        loginTips.setVisibility(View.GONE);

        logoutButton.setText(getString(R.string.str_settings_logout));

        galleryButton.setVisibility(View.VISIBLE);
        changeNameButton.setVisibility(View.VISIBLE);
        changeEmailButton.setVisibility(View.VISIBLE);
        changePwdButton.setVisibility(View.VISIBLE);

        // These listeners are attached only when the buttons become visible, and
        // showLoggedOutState() removes them again.
        galleryButton.setOnClickListener(this);
        changeNameButton.setOnClickListener(this);
        changeEmailButton.setOnClickListener(this);
        changePwdButton.setOnClickListener(this);
    }

    private void showLoggedOutState() {
        accountImage.setAlpha(1f);
        userName.setText("");
        userEmail.setText("");
        loginTips.setVisibility(View.VISIBLE);

        logoutButton.setText(getString(R.string.str_settings_login_or_register));

        galleryButton.setVisibility(View.GONE);
        changeNameButton.setVisibility(View.GONE);
        changeEmailButton.setVisibility(View.GONE);
        changePwdButton.setVisibility(View.GONE);

        // With these listeners removed, the only button that reaches onClick() while logged out is
        // the login/register button.
        galleryButton.setOnClickListener(null);
        changeNameButton.setOnClickListener(null);
        changeEmailButton.setOnClickListener(null);
        changePwdButton.setOnClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps repeated onStart() calls from registering more than once. onStop()
        // mirrors it with unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Because registration is undone here, the event handlers below run only between onStart()
        // and onStop(). An event posted while the fragment is stopped does not reach them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * One handler serves every button and dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_settings_user_gallery:
                openGallery();
                break;
            case R.id.fragment_settings_change_name:
                showChangeNameDialog();
                break;
            case R.id.fragment_settings_change_email:
                // The flag defaults to true, so the first email change starts with the
                // request-code dialog. It becomes false only after a RequestCodeEvent with code
                // "0", and then the click opens the code-and-new-email dialog directly. For
                // example, if a code was requested and the user cancelled the second dialog, the
                // next click skips the request step.
                if (PrefsUtils.getBoolean(getContext(), "KEY_CHANGE_EMAIL_FLAG", true)) {
                    showRequestCodeDialog();
                } else {
                    showChangeEmailDialog();
                }
                break;
            case R.id.fragment_settings_change_pwd:
                showChangePwdDialog();
                break;
            case R.id.fragment_settings_login_out:
                // When logged in, clearUser() runs and the layout switches locally with no server
                // call. When logged out, the login screen opens and the layout is updated later in
                // onActivityResult().
                final AppApplication app = (AppApplication) getActivity().getApplication();
                if (app.isLoggedIn()) {
                    app.clearUser();
                    showLoggedOutState();
                } else {
                    startLoginActivity();
                }
                break;
        }
    }

    private void openGallery() {
        Intent i = new Intent(getActivity(), OwnGalleryActivity.class);
        // Started through the activity without asking for a result, so returning from the gallery
        // does not call onActivityResult().
        getActivity().startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startLoginActivity() {
        Intent i = new Intent(getActivity(), LoginRegisterActivity.class);
        // Started from the fragment, so the result comes back to this fragment's
        // onActivityResult() under the same request code.
        startActivityForResult(i, 2386);
        getActivity().overridePendingTransition(R.anim.slide_in_down, R.anim.no_animation);
    }

    private void showChangeNameDialog() {
        // rootView is passed only to supply layout parameters. attachToRoot is false, which keeps
        // the inflated view out of the fragment's layout so the dialog can host it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_change_name, (ViewGroup) rootView, false);
        final EditText name = (EditText) view.findViewById(R.id.view_change_name_edit);
        FontUtils.applyDefaultFontToViews(getContext(), name);
        // The field starts with the current name, so confirming without editing sends that same
        // name again.
        name.setText(((AppApplication) getActivity().getApplication()).getUserName());
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_settings_change_user_name), view, true, false);
        dialog.addButton(getString(R.string.str_cancel), new CancelChangeNameListener(this));
        // The send listener keeps the EditText and reads it only on confirm, so it sends whatever
        // is typed at that moment.
        dialog.addButton(getString(R.string.str_send), new ChangeNameListener(this, name));
        DialogUtils.showDialogSafely(getActivity(), dialog, "_changeNameDialog");
    }

    /**
     * Package access and final so RequestNewCodeClickListener can reopen this first step. The
     * address shown is the stored user email, and RequestCodeListener validates it before asking
     * for a code.
     */
    final void showRequestCodeDialog() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_change_email_request_code, (ViewGroup) rootView, false);
        final TextView tips = (TextView) view.findViewById(R.id.view_change_email_request_code_tips);
        final TextView email = (TextView) view.findViewById(R.id.view_change_email_request_code_email);
        FontUtils.applyDefaultFontToViews(getContext(), email, tips);
        email.setText(((AppApplication) getActivity().getApplication()).getUserEmail());
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_settings_change_user_email), view, true, false);
        dialog.addButton(getString(R.string.str_cancel), new CancelRequestCodeListener(this));
        dialog.addButton(getString(R.string.str_send), new RequestCodeListener(this, email));
        DialogUtils.showDialogSafely(getActivity(), dialog, "_requestCodeDialog");
    }

    private void showChangeEmailDialog() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_change_email, (ViewGroup) rootView, false);
        final EditText securityCode = (EditText) view.findViewById(R.id.view_change_email_request_code);
        final EditText newEmail = (EditText) view.findViewById(R.id.view_change_email_new_email);
        final Button requestNewCode = (Button) view.findViewById(R.id.view_change_email_request_new_code);
        FontUtils.applyDefaultFontToViews(getContext(), securityCode, newEmail, requestNewCode);
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_settings_change_user_email), view, true, false);
        dialog.addButton(getString(R.string.str_cancel), new CancelChangeEmailListener(this));
        dialog.addButton(getString(R.string.str_send), new ChangeEmailListener(this, securityCode, newEmail));
        DialogUtils.showDialogSafely(getActivity(), dialog, "_changeEmailDialog");
        // Set after the dialog is created because the listener needs the dialog reference to
        // dismiss it before reopening the request step.
        requestNewCode.setOnClickListener(new RequestNewCodeClickListener(this, dialog));
    }

    private void showChangePwdDialog() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_change_pwd, (ViewGroup) rootView, false);
        final EditText oldPwd = (EditText) view.findViewById(R.id.view_change_pwd_old_pwd);
        final EditText newPwd = (EditText) view.findViewById(R.id.view_change_pwd_new_pwd);
        final EditText confirmPwd = (EditText) view.findViewById(R.id.view_change_pwd_new_pwd_confirm);
        FontUtils.applyDefaultFontToViews(getContext(), oldPwd, newPwd, confirmPwd);
        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_settings_change_user_pwd), view, true, false);
        dialog.addButton(getString(R.string.str_cancel), new CancelChangePwdListener(this));
        dialog.addButton(getString(R.string.str_send), new ChangePwdListener(this, oldPwd, newPwd, confirmPwd));
        DialogUtils.showDialogSafely(getActivity(), dialog, "_changePwdDialog");
    }

    /*************************************************************************
     * Event bus hooks
     *************************************************************************/
    public void onEventMainThread(ChangePasswordEvent resetEvent) {
        // Every handler first hides the progress dialog that the confirming listener showed,
        // whether the request succeeded or failed.
        if (progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismissAsync();
        }
        if (resetEvent != null) {
            // Code "0" means success. Any other code is turned into a message by
            // ErrorMessages.getErrorMessage() and shown as a toast.
            if (resetEvent.code.equals("0")) {
                ToastUtils.showToast(getContext(), R.string.str_pwd_forget_reset_success);
            } else {
                final String msg = ErrorMessages.getErrorMessage(getContext(), resetEvent.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }

    public void onEventMainThread(ChangeEmailEvent changeEmailEvent) {
        if (progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismissAsync();
        }
        if (changeEmailEvent != null) {
            if (changeEmailEvent.code.equals("0")) {
                // Success resets the flag to true, so the next email change starts again by
                // requesting a new code. The name and email labels are then re-read from
                // AppApplication.
                PrefsUtils.putBoolean(getContext(), "KEY_CHANGE_EMAIL_FLAG", true);
                final AppApplication app = (AppApplication) getActivity().getApplication();
                userName.setText(app.getUserName());
                userEmail.setText(app.getUserEmail());
                ToastUtils.showToast(getContext(), R.string.str_email_reset_success);
            } else {
                final String msg = ErrorMessages.getErrorMessage(getContext(), changeEmailEvent.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }

    public void onEventMainThread(RequestCodeEvent requestCodeEvent) {
        if (progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismissAsync();
        }
        if (requestCodeEvent != null) {
            if (requestCodeEvent.code.equals("0")) {
                // Setting the flag to false records that a code was requested, and the second step
                // opens at once. Later change-email clicks also go straight to it until a change
                // succeeds or a new code is requested.
                PrefsUtils.putBoolean(getContext(), "KEY_CHANGE_EMAIL_FLAG", false);
                showChangeEmailDialog();
            } else {
                final String msg = ErrorMessages.getErrorMessage(getContext(), requestCodeEvent.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }

    public void onEventMainThread(UpdateNameEvent profileEvent) {
        if (progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismissAsync();
        }
        if (profileEvent != null) {
            // Unlike the other handlers, success here shows no toast; the refreshed labels are the
            // only feedback.
            if (profileEvent.code.equals("0")) {
                final AppApplication app = (AppApplication) getActivity().getApplication();
                userName.setText(app.getUserName());
                userEmail.setText(app.getUserEmail());
            } else {
                final String msg = ErrorMessages.getErrorMessage(getContext(), profileEvent.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }


    @Override
    public void onDestroy() {
        // A dialog that is showing is dismissed asynchronously, and dismiss() is then called
        // either way. Setting the field to null stops listeners and handlers that run later from
        // touching it.
        if (progressDialog != null) {
            if (progressDialog.isShown()) {
                progressDialog.dismissAsync();
            }
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

}
