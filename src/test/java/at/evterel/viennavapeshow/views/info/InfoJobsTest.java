/*
 * Checks the Info section's list and the three server-backed screens it opens. A generic helper
 * opens Info, waits for the chosen entry, and taps it once the menu's debounce time has passed. It
 * then checks that the started intent targets the expected screen class before building that
 * screen. The last test removes the terms and tips data from the server and checks which entries
 * the list still offers.
 */
package at.evterel.viennavapeshow.views.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    /** Opens Info, taps the list entry and runs the screen it starts. */
    private <T extends Activity> T openEntry(String entry, Class<T> screen) throws Exception {
        MainActivity activity = AppRun.open("Info");
        ListView list = (ListView) AppRun.section(activity).getView().findViewById(R.id.view_info_listview);
        // Entries appear only after the server's data arrives, so the tap has to wait for the row.
        assertTrue(AppRun.waitFor(() -> AppRun.find(list, entry) != null));
        // past the menu tap's debounce time
        AppRun.pause();
        AppRun.clickRow(list, entry);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Comparing the class name first makes a wrong entry fail here, not later while the wrong
        // screen is being built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void imprintShowsTheServersImprint() throws Exception {
        ImprintActivity imprint = openEntry("Imprint", ImprintActivity.class);

        assertTrue(AppRun.texts(imprint.findViewById(R.id.view_imprint_text)).get(0).startsWith("Imprint: show organiser, Messeplatz 1, 1020 Wien."));
    }

    @Test
    public void termsShowTheServersTerms() throws Exception {
        AgbsActivity terms = openEntry("Terms and conditions", AgbsActivity.class);

        assertTrue(AppRun.texts(terms.findViewById(R.id.view_agbs_text_view)).get(0).startsWith("Terms of use: the app shows the show's content."));
    }

    @Test
    public void tipsAndTricksPageThroughTheServersTips() throws Exception {
        TipsTricksActivity tips = openEntry("Tips and tricks", TipsTricksActivity.class);
        AppRun.waitFor(() -> true);

        View root = tips.getWindow().getDecorView();
        // "1 of 1" matches the server holding a single tip.
        assertNotNull(AppRun.find(root, "Tips and tricks 1 of 1"));
        assertNotNull(AppRun.find(root, "Charge your battery"));
        assertTrue(AppRun.texts(root).stream().anyMatch(t -> t.startsWith("Charge points are at the entrance.")));
    }

    @Test
    public void termsAndTipsAreListedOnlyWhenTheServerHasThem() throws Exception {
        // Terms set to the string "null" and an empty tips map both count as missing. Only the
        // other three entries stay listed.
        server.data().put("tos", "null");
        server.data().put("tips_and_tricks", new LinkedHashMap<String, Object>());

        MainActivity activity = AppRun.open("Info");
        ListView list = (ListView) AppRun.section(activity).getView().findViewById(R.id.view_info_listview);

        // The adapter may still be null or empty until the load ends, so the wait checks both.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertEquals(Arrays.asList("Imprint", "Recommend the app", "Rate the app"), AppRun.texts(list));
    }
}
