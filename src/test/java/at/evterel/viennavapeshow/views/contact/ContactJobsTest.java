/*
 * Checks the Contact form in its section. send fills the name, e-mail and message fields and
 * touches "Send". The checks compare field errors, the toast, the server's recorded feedback list
 * and the result dialog. A test that passes the form's checks leaves exactly one record on the
 * server. A test refused by the form leaves none and never shows the loading indicator.
 */
package at.evterel.viennavapeshow.views.contact;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    private LocalServer server;
    private MainActivity activity;
    private View form;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        activity = AppRun.open("Contact");
        form = AppRun.section(activity).getView();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    private EditText field(int id) {
        return (EditText) form.findViewById(id);
    }

    /**
     * The e-mail field's id is spelt "eamil" in the layout.
     */
    private void send(String name, String email, String message) {
        field(R.id.view_contact_edittext_name).setText(name);
        field(R.id.view_contact_edittext_eamil).setText(email);
        field(R.id.view_contact_edittext).setText(message);
        AppRun.touch(activity, form, "Send");
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        send("Anna", "anna@example.com", "Great show!");

        assertTrue(AppRun.waitFor(() -> "Thank you, your message has been sent.".equals(ShadowToast.getTextOfLatestToast())));
        // The server keeps each received message as a map with name, email and message.
        assertEquals(1, server.feedback().size());
        Map<String, Object> sent = server.feedback().get(0);
        assertEquals("Anna", sent.get("name"));
        assertEquals("anna@example.com", sent.get("email"));
        assertEquals("Great show!", sent.get("message"));
    }

    @Test
    public void blankAndInvalidFieldsAreMarkedAndNothingIsSent() throws Exception {
        // An empty field and a single space both get "Please fill in this field", so the blank
        // check ignores whitespace.
        send("", " ", "");
        assertEquals("Please fill in this field", field(R.id.view_contact_edittext_name).getError().toString());
        assertEquals("Please fill in this field", field(R.id.view_contact_edittext_eamil).getError().toString());
        assertEquals("Please fill in this field", field(R.id.view_contact_edittext).getError().toString());

        // The name's error is cleared by hand, so the null check after the second send shows that
        // a valid name sets no error.
        field(R.id.view_contact_edittext_name).setError(null);
        send("Anna", "anna@example", "abc");
        assertNull(field(R.id.view_contact_edittext_name).getError());
        // An address without a dot after the "@" part, and the 3-character message "abc", both get
        // "Invalid input".
        assertEquals("Invalid input", field(R.id.view_contact_edittext_eamil).getError().toString());
        assertEquals("Invalid input", field(R.id.view_contact_edittext).getError().toString());

        // The loading indicator never showed and the server received nothing, so the refusal
        // happened before any request was sent.
        assertFalse(((ContactFragment) AppRun.section(activity)).loadingIndicator.shown);
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void aServerErrorCodeShowsTheErrorDialog() throws Exception {
        // one space passes the form's name check, the server refuses it (-60013)
        send(" ", "anna@example.com", "Great show!");

        // The server's refusal is shown in a dialog tagged "handleFeedbackResultDialog", and
        // nothing is stored.
        assertTrue(AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("handleFeedbackResultDialog") != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("handleFeedbackResultDialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(AppRun.find(window, "Message not sent"));
        assertTrue(server.feedback().isEmpty());

        AppRun.click(window, "OK");
        // OK dismisses the dialog, so its fragment is no longer added.
        assertFalse(dialog.isAdded());
    }
}
