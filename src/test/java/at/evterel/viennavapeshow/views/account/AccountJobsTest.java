package at.evterel.viennavapeshow.views.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.login.LoginRegisterActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private LocalServer server;
    private MainActivity main;

    /** Opens Account and logs in as Anna through the login screen. */
    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        main = AppRun.open("Account");
        tap(section(), "Login or register");
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        View zone = login.findViewById(R.id.activity_login_register_login_zone);
        type(zone, R.id.activity_login_register_login_email, "anna@example.org");
        type(zone, R.id.activity_login_register_login_pwd, "secret1");
        tap(zone, "Login");
        assertTrue(AppRun.waitFor(login::isFinishing));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    private View section() {
        return AppRun.section(main).getView();
    }

    /** A tap after the taps' debounce time. */
    private static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.click(root, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private View dialog(String tag) throws InterruptedException {
        assertTrue(tag, AppRun.waitFor(() -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        }));
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private void awaitToast(int text) throws InterruptedException {
        String expected = main.getString(text);
        assertTrue(expected, AppRun.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> accounts() {
        return (Map<String, Object>) server.data().get("accounts");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> anna() {
        return (Map<String, Object>) accounts().get("anna@example.org");
    }

    @Test
    public void changeNameShowsAndStoresTheNewName() throws Exception {
        tap(section(), "Change name");
        View dialog = dialog("_changeNameDialog");
        type(dialog, R.id.view_change_name_edit, "Anna Berg");
        tap(dialog, "Send");

        assertTrue(AppRun.waitFor(() -> AppRun.texts(section()).contains("Anna Berg")));
        assertEquals("Anna Berg", anna().get("name"));
    }

    @Test
    public void changeEmailWithTheMailedCode() throws Exception {
        tap(section(), "Change e-mail address");
        View request = dialog("_requestCodeDialog");
        assertNotNull(AppRun.find(request, "anna@example.org"));
        tap(request, "Send");

        View change = dialog("_changeEmailDialog");
        String code = server.lastCode("anna@example.org");
        assertNotNull(code);
        type(change, R.id.view_change_email_request_code, code);
        type(change, R.id.view_change_email_new_email, "anna.berg@example.org");
        tap(change, "Send");

        awaitToast(R.string.str_email_reset_success);
        assertTrue(AppRun.texts(section()).contains("anna.berg@example.org"));
        assertTrue(accounts().containsKey("anna.berg@example.org"));
        assertFalse(accounts().containsKey("anna@example.org"));
        // the next change starts again with a code request
        tap(section(), "Change e-mail address");
        assertNotNull(AppRun.find(dialog("_requestCodeDialog"), "anna.berg@example.org"));
    }

    private void changePassword(String oldPwd, String newPwd) throws InterruptedException {
        tap(section(), "Change password");
        View dialog = dialog("_changePwdDialog");
        type(dialog, R.id.view_change_pwd_old_pwd, oldPwd);
        type(dialog, R.id.view_change_pwd_new_pwd, newPwd);
        type(dialog, R.id.view_change_pwd_new_pwd_confirm, newPwd);
        tap(dialog, "Send");
    }

    @Test
    public void changePasswordWithTheRightOldPassword() throws Exception {
        changePassword("secret1", "secret9");

        awaitToast(R.string.str_pwd_forget_reset_success);
        assertEquals("secret9", anna().get("password"));
    }

    @Test
    public void changePasswordWithAWrongOldPasswordKeepsIt() throws Exception {
        changePassword("wrong12", "secret9");

        awaitToast(R.string.str_invalid_old_password);
        assertEquals("secret1", anna().get("password"));
    }

    @Test
    public void logoutShowsTheLoggedOutView() throws Exception {
        tap(section(), "Logout");

        assertTrue(AppRun.texts(section()).contains("Login or register"));
        assertFalse(AppRun.texts(section()).contains("anna@example.org"));
        assertFalse(AppRun.texts(section()).contains("Change name"));
    }

    @Test
    public void changeEmailKeepsTheCodeStepAndRefusesAWrongCodeOrAnAddressInUse() throws Exception {
        Map<String, Object> bert = new java.util.HashMap<>();
        bert.put("name", "Bert");
        bert.put("password", "secret2");
        accounts().put("bert@example.org", bert);
        tap(section(), "Change e-mail address");
        tap(dialog("_requestCodeDialog"), "Send");
        tap(dialog("_changeEmailDialog"), "Cancel");

        // the code was sent: the next tap goes straight to the code and new address
        tap(section(), "Change e-mail address");
        View change = dialog("_changeEmailDialog");
        type(change, R.id.view_change_email_request_code, "WRONGCODE");
        type(change, R.id.view_change_email_new_email, "anna.berg@example.org");
        tap(change, "Send");
        awaitToast(R.string.str_security_code_invalid);

        tap(section(), "Change e-mail address");
        change = dialog("_changeEmailDialog");
        type(change, R.id.view_change_email_request_code, server.lastCode("anna@example.org"));
        type(change, R.id.view_change_email_new_email, "bert@example.org");
        tap(change, "Send");
        awaitToast(R.string.str_email_in_use);

        assertTrue(AppRun.texts(section()).contains("anna@example.org"));
        assertEquals("Anna", anna().get("name"));
        tap(section(), "Change e-mail address");
        tap(dialog("_changeEmailDialog"), main.getString(R.string.str_account_request_new_code));
        dialog("_requestCodeDialog");
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        tap(section(), "Change name");
        View name = dialog("_changeNameDialog");
        type(name, R.id.view_change_name_edit, "   ");
        tap(name, "Send");
        awaitToast(R.string.str_login_at_least_1_name);
        tap(name, "Cancel");

        changePassword("secret1", "abc");
        awaitToast(R.string.str_login_at_least_6_pwd);
        View pwd = dialog("_changePwdDialog");
        type(pwd, R.id.view_change_pwd_new_pwd, "secret9");
        type(pwd, R.id.view_change_pwd_new_pwd_confirm, "secret8");
        tap(pwd, "Send");
        awaitToast(R.string.str_register_password_not_match);

        assertEquals("Anna", anna().get("name"));
        assertEquals("secret1", anna().get("password"));
    }
}
