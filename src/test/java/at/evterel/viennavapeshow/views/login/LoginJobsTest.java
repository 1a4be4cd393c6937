/*
 * Checks login, registration, password reset and back navigation. setUp opens Account, taps "Login
 * or register", keeps the started intent and builds the login screen. Every test therefore starts
 * on an open login screen. Tests type into the login or register zone and then check one of two
 * things. Either the screen closes with a result that is fed back to the account section by hand,
 * or a toast appears and the screen stays open. The server's account records are read afterwards
 * to check what was stored. The reset flow moves between two dialog fragments that are found by
 * their tags.
 */
package at.evterel.viennavapeshow.views.login;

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
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private LocalServer server;
    private MainActivity main;
    /**
     * Kept so that the login result can be delivered back as the answer to this exact request.
     */
    private Intent loginIntent;
    private LoginRegisterActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        main = AppRun.open("Account");
        AppRun.tap(AppRun.section(main).getView(), "Login or register");
        loginIntent = shadowOf(main).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginRegisterActivity.class, loginIntent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    /** The login screen closes; its result reaches the account section. */
    private void awaitClosedAndReturn() throws InterruptedException {
        assertTrue(AppRun.waitFor(() -> login.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not pass the finished screen's result to its caller. receiveResult
        // delivers it, so the account section can update.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String email) {
        // Returns the server's live record for one email, so a test can read the stored name or
        // password after the app's call.
        return (Map<String, Object>) ((Map<String, Object>) server.data().get("accounts")).get(email);
    }

    private void logIn(String email, String password) {
        // Fills both fields and taps, without waiting. Callers wait for the outcome themselves.
        View zone = login.findViewById(R.id.activity_login_register_login_zone);
        AppRun.type(zone, R.id.activity_login_register_login_email, email);
        AppRun.type(zone, R.id.activity_login_register_login_pwd, password);
        AppRun.tap(zone, "Login");
    }

    @Test
    public void loginWithTheRightPasswordShowsTheAccount() throws Exception {
        logIn("anna@example.org", "secret1");

        awaitClosedAndReturn();
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.texts(section).contains("Anna"));
        assertTrue(AppRun.texts(section).contains("anna@example.org"));
        assertTrue(AppRun.texts(section).contains("Logout"));
    }

    @Test
    public void loginWithAWrongPasswordStaysWithAMessage() throws Exception {
        logIn("anna@example.org", "wrong12");

        AppRun.awaitToast(login, R.string.str_invalid_email_password);
        // A refused login leaves the screen open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        // The register link swaps the login zone for the register zone.
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), login.getString(R.string.str_account_no_account_register));
        View zone = login.findViewById(R.id.activity_login_register_register_zone);
        assertEquals(View.VISIBLE, zone.getVisibility());
        AppRun.type(zone, R.id.activity_login_register_register_user_name, "Bert");
        AppRun.type(zone, R.id.activity_login_register_register_user_email, "bert@example.org");
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd, "secret2");
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd_confirm, "secret2");
        AppRun.tap(zone, "Register");

        awaitClosedAndReturn();
        // The server now holds Bert under his email, which proves the request reached it. It does
        // not only show up in the app.
        assertEquals("Bert", account("bert@example.org").get("name"));
        assertTrue(AppRun.texts(AppRun.section(main).getView()).contains("bert@example.org"));
    }

    @Test
    public void registerWithAnEmailInUseShowsAMessage() throws Exception {
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), login.getString(R.string.str_account_no_account_register));
        View zone = login.findViewById(R.id.activity_login_register_register_zone);
        AppRun.type(zone, R.id.activity_login_register_register_user_name, "Other");
        AppRun.type(zone, R.id.activity_login_register_register_user_email, "anna@example.org");
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd, "secret2");
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd_confirm, "secret2");
        AppRun.tap(zone, "Register");

        AppRun.awaitToast(login, R.string.str_email_in_use);
        assertFalse(login.isFinishing());
        // The existing account keeps its name, so an email that is in use does not overwrite it.
        assertEquals("Anna", account("anna@example.org").get("name"));
    }

    /**
     * Runs the first stage of the reset: the request-code dialog, the email, Send. It returns the
     * set-password dialog that opens next.
     */
    private View requestCodeAndOpenSecondStage() throws InterruptedException {
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), "Forgot password?");
        View request = AppRun.dialog(login, "_requestCodeDialog");
        AppRun.type(request, R.id.view_forget_pwd_request_code_email, "anna@example.org");
        AppRun.tap(request, "Send");
        View setPwd = AppRun.dialog(login, "_setPwdDialog");
        // A non-null code shows that the server issued one for this address.
        assertNotNull(server.lastCode("anna@example.org"));
        return setPwd;
    }

    private void setPassword(View setPwd, String code, String password) {
        AppRun.type(setPwd, R.id.view_forget_pwd_request_code, code);
        AppRun.type(setPwd, R.id.view_forget_pwd_email, "anna@example.org");
        AppRun.type(setPwd, R.id.view_forget_pwd_new_pwd, password);
        AppRun.type(setPwd, R.id.view_forget_pwd_new_pwd_confirm, password);
        AppRun.tap(setPwd, "Send");
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheMailedCode() throws Exception {
        View setPwd = requestCodeAndOpenSecondStage();
        // Uses the very code the server issued, so the reset should succeed.
        setPassword(setPwd, server.lastCode("anna@example.org"), "newpass1");

        AppRun.awaitToast(login, R.string.str_pwd_forget_reset_success);
        // The server's record now holds the new password.
        assertEquals("newpass1", account("anna@example.org").get("password"));
        // the next forgotten password starts again with a code request
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), "Forgot password?");
        // Once a reset has succeeded, the next "Forgot password?" opens the request dialog again,
        // not the second stage.
        AppRun.dialog(login, "_requestCodeDialog");
    }

    @Test
    public void forgotPasswordWithAWrongCodeKeepsThePassword() throws Exception {
        View setPwd = requestCodeAndOpenSecondStage();
        setPassword(setPwd, "WRONGCODE", "newpass1");

        AppRun.awaitToast(login, R.string.str_security_code_invalid);
        // After a wrong code the stored password is still secret1.
        assertEquals("secret1", account("anna@example.org").get("password"));
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        // "anna@" has no domain, so it is refused as an email.
        logIn("anna@", "secret1");
        AppRun.awaitToast(login, R.string.str_edit_invalid_email_input);
        // "ab c d e" is eight characters long but has only five that are not spaces, and it gets
        // the at-least-six message.
        logIn("anna@example.org", "ab c d e");
        AppRun.awaitToast(login, R.string.str_login_at_least_6_pwd);

        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), login.getString(R.string.str_account_no_account_register));
        View zone = login.findViewById(R.id.activity_login_register_register_zone);
        // A name of only spaces counts as empty.
        AppRun.type(zone, R.id.activity_login_register_register_user_name, "   ");
        AppRun.tap(zone, "Register");
        AppRun.awaitToast(login, R.string.str_login_at_least_1_name);
        AppRun.type(zone, R.id.activity_login_register_register_user_name, "Bert");
        AppRun.type(zone, R.id.activity_login_register_register_user_email, "bert@example.org");
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd, "secret2");
        // The two password fields differ, so registration is refused.
        AppRun.type(zone, R.id.activity_login_register_register_user_pwd_confirm, "secret3");
        AppRun.tap(zone, "Register");
        AppRun.awaitToast(login, R.string.str_register_password_not_match);

        assertFalse(login.isFinishing());
        // The seeded account is still the only one, so none of the refused registrations created
        // an account.
        assertEquals(1, ((Map<?, ?>) server.data().get("accounts")).size());
    }

    @Test
    public void forgotPasswordKeepsTheSecondStageUntilANewCodeIsAsked() throws Exception {
        requestCodeAndOpenSecondStage();
        // Cancelling the second stage does not reset the flow.
        AppRun.tap(AppRun.dialog(login, "_setPwdDialog"), "Cancel");

        // the code was sent: the next tap goes straight to the second stage
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), "Forgot password?");
        // Asking for a new code closes the second stage and goes back to the request dialog.
        AppRun.tap(AppRun.dialog(login, "_setPwdDialog"), login.getString(R.string.str_account_request_new_code));

        AppRun.dialog(login, "_requestCodeDialog");
        assertNull(login.getSupportFragmentManager().findFragmentByTag("_setPwdDialog"));
    }

    @Test
    public void backLeavesRegisterForLoginThenClosesTheScreenCancelled() throws Exception {
        AppRun.tap(login.findViewById(R.id.activity_login_register_login_zone), login.getString(R.string.str_account_no_account_register));
        // The title bar follows the visible zone, so it reads "Register" here.
        assertTrue(AppRun.texts(login.titleBar).contains("Register"));

        // The first back goes from register to login and keeps the screen open. The second back
        // closes it with RESULT_CANCELED.
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_register_login_zone).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.activity_login_register_register_zone).getVisibility());
        assertTrue(AppRun.texts(login.titleBar).contains("Login"));
        assertFalse(login.isFinishing());

        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        // After a cancelled login, the account section still offers login.
        assertTrue(AppRun.texts(AppRun.section(main).getView()).contains("Login or register"));
    }
}
