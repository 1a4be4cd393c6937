/*
 * Checks the Account section's dialogs for name, e-mail address and password, plus logout, for a
 * user who is logged in. Before each test, setUp logs in through the real login screen and hands
 * its result back to MainActivity. The tests reach each dialog by its fragment tag through
 * AppRun.dialog. They check both the section's text and the server's "accounts" map, which is
 * keyed by e-mail address and holds a name and a password per account. Changing the e-mail address
 * takes two steps: request a code, then send the code with the new address.
 */
package at.evterel.viennavapeshow.views.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // The login screen is opened from the section's button, and its intent is taken from
        // MainActivity's started activities. Building LoginRegisterActivity from that intent gives
        // it the same extras the app sent.
        main = AppRun.open("Account");
        AppRun.tap(section(), "Login or register");
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        View zone = login.findViewById(R.id.activity_login_register_login_zone);
        AppRun.type(zone, R.id.activity_login_register_login_email, "anna@example.org");
        AppRun.type(zone, R.id.activity_login_register_login_pwd, "secret1");
        AppRun.tap(zone, "Login");
        // The login screen finishes only once the login has gone through, so this wait also checks
        // that the credentials were accepted.
        assertTrue(AppRun.waitFor(login::isFinishing));
        // The separately built login activity does not send its result on its own. receiveResult
        // hands RESULT_OK with no data to MainActivity as the answer to the same intent, and that
        // is what switches the section to its logged-in view.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    /**
     * Looks up the section's view on each call, so checks made after a change see the current
     * view.
     */
    private View section() {
        return AppRun.section(main).getView();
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
        AppRun.tap(section(), "Change name");
        View dialog = AppRun.dialog(main, "_changeNameDialog");
        AppRun.type(dialog, R.id.view_change_name_edit, "Anna Berg");
        AppRun.tap(dialog, "Send");

        // The new name comes back asynchronously, so the test waits for the section text before
        // reading the stored name.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section()).contains("Anna Berg")));
        assertEquals("Anna Berg", anna().get("name"));
    }

    @Test
    public void changeEmailWithTheMailedCode() throws Exception {
        AppRun.tap(section(), "Change e-mail address");
        View request = AppRun.dialog(main, "_requestCodeDialog");
        assertNotNull(AppRun.find(request, "anna@example.org"));
        AppRun.tap(request, "Send");

        View change = AppRun.dialog(main, "_changeEmailDialog");
        // lastCode gives the code the server issued for that address, standing in for the mailed
        // code.
        String code = server.lastCode("anna@example.org");
        assertNotNull(code);
        AppRun.type(change, R.id.view_change_email_request_code, code);
        AppRun.type(change, R.id.view_change_email_new_email, "anna.berg@example.org");
        AppRun.tap(change, "Send");

        AppRun.awaitToast(main, R.string.str_email_reset_success);
        assertTrue(AppRun.texts(section()).contains("anna.berg@example.org"));
        // A successful change moves the account to the new key and removes the old one.
        assertTrue(accounts().containsKey("anna.berg@example.org"));
        assertFalse(accounts().containsKey("anna@example.org"));
        // the next change starts again with a code request
        AppRun.tap(section(), "Change e-mail address");
        assertNotNull(AppRun.find(AppRun.dialog(main, "_requestCodeDialog"), "anna.berg@example.org"));
    }

    /**
     * Fills in the password dialog with the confirmation equal to the new password. Callers check
     * the toast and the stored password to see the outcome.
     */
    private void changePassword(String oldPwd, String newPwd) throws InterruptedException {
        AppRun.tap(section(), "Change password");
        View dialog = AppRun.dialog(main, "_changePwdDialog");
        AppRun.type(dialog, R.id.view_change_pwd_old_pwd, oldPwd);
        AppRun.type(dialog, R.id.view_change_pwd_new_pwd, newPwd);
        AppRun.type(dialog, R.id.view_change_pwd_new_pwd_confirm, newPwd);
        AppRun.tap(dialog, "Send");
    }

    @Test
    public void changePasswordWithTheRightOldPassword() throws Exception {
        changePassword("secret1", "secret9");

        AppRun.awaitToast(main, R.string.str_pwd_forget_reset_success);
        assertEquals("secret9", anna().get("password"));
    }

    @Test
    public void changePasswordWithAWrongOldPasswordKeepsIt() throws Exception {
        changePassword("wrong12", "secret9");

        AppRun.awaitToast(main, R.string.str_invalid_old_password);
        assertEquals("secret1", anna().get("password"));
    }

    @Test
    public void logoutShowsTheLoggedOutView() throws Exception {
        AppRun.touch(main, section(), "Logout");

        assertTrue(AppRun.texts(section()).contains("Login or register"));
        assertFalse(AppRun.texts(section()).contains("anna@example.org"));
        assertFalse(AppRun.texts(section()).contains("Change name"));
    }

    @Test
    public void changeEmailKeepsTheCodeStepAndRefusesAWrongCodeOrAnAddressInUse() throws Exception {
        // Adds a second account so that its address is already in use when the change is
        // attempted.
        Map<String, Object> bert = new java.util.HashMap<>();
        bert.put("name", "Bert");
        bert.put("password", "secret2");
        accounts().put("bert@example.org", bert);
        AppRun.tap(section(), "Change e-mail address");
        AppRun.tap(AppRun.dialog(main, "_requestCodeDialog"), "Send");
        // Cancelling after the code was sent keeps the two-step flow at its second step.
        AppRun.tap(AppRun.dialog(main, "_changeEmailDialog"), "Cancel");

        // the code was sent: the next tap goes straight to the code and new address
        AppRun.tap(section(), "Change e-mail address");
        View change = AppRun.dialog(main, "_changeEmailDialog");
        AppRun.type(change, R.id.view_change_email_request_code, "WRONGCODE");
        AppRun.type(change, R.id.view_change_email_new_email, "anna.berg@example.org");
        AppRun.tap(change, "Send");
        // A wrong code is refused with str_security_code_invalid.
        AppRun.awaitToast(main, R.string.str_security_code_invalid);

        AppRun.tap(section(), "Change e-mail address");
        change = AppRun.dialog(main, "_changeEmailDialog");
        // The right code with an address that belongs to the other account is refused with
        // str_email_in_use.
        AppRun.type(change, R.id.view_change_email_request_code, server.lastCode("anna@example.org"));
        AppRun.type(change, R.id.view_change_email_new_email, "bert@example.org");
        AppRun.tap(change, "Send");
        AppRun.awaitToast(main, R.string.str_email_in_use);

        // Neither refused attempt changed the shown address or the stored name.
        assertTrue(AppRun.texts(section()).contains("anna@example.org"));
        assertEquals("Anna", anna().get("name"));
        AppRun.tap(section(), "Change e-mail address");
        // The change dialog's request-new-code button leads back to the request dialog, which is
        // then looked up by its tag.
        AppRun.tap(AppRun.dialog(main, "_changeEmailDialog"), main.getString(R.string.str_account_request_new_code));
        AppRun.dialog(main, "_requestCodeDialog");
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        AppRun.tap(section(), "Change name");
        View name = AppRun.dialog(main, "_changeNameDialog");
        // Three spaces count as no name, so the name check ignores whitespace.
        AppRun.type(name, R.id.view_change_name_edit, "   ");
        AppRun.tap(name, "Send");
        AppRun.awaitToast(main, R.string.str_login_at_least_1_name);
        AppRun.tap(name, "Cancel");

        // "abc" has 3 characters, below the 6 that str_login_at_least_6_pwd asks for. The dialog
        // stays open, so only the new password fields are typed again.
        changePassword("secret1", "abc");
        AppRun.awaitToast(main, R.string.str_login_at_least_6_pwd);
        View pwd = AppRun.dialog(main, "_changePwdDialog");
        AppRun.type(pwd, R.id.view_change_pwd_new_pwd, "secret9");
        AppRun.type(pwd, R.id.view_change_pwd_new_pwd_confirm, "secret8");
        AppRun.tap(pwd, "Send");
        // "secret9" against "secret8" fails the match check.
        AppRun.awaitToast(main, R.string.str_register_password_not_match);

        // Both refusals happened in the app, because the stored name and password are unchanged.
        assertEquals("Anna", anna().get("name"));
        assertEquals("secret1", anna().get("password"));
    }
}
