/*
 * Checks MainActivity under Robolectric against a local server that setUp starts fresh for each
 * test and tearDown stops. Tests that change the reply write into the server's "menu" data before
 * calling AppRun.start, so the activity reads the changed data when it launches. The checks cover
 * the side menu's entries and their order, the first section shown, the title bar, the menu's open
 * and closed state, the back key, and the startup notice dialog.
 */
package at.evterel.viennavapeshow;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import at.evterel.viennavapeshow.views.info.InfoFragment;
import at.evterel.viennavapeshow.views.news.NewsListFragment;
import at.evterel.viennavapeshow.views.parking.ParkingListFragment;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    /**
     * Gives the server's "menu" data as a mutable map. Tests put keys into it before starting the
     * activity.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> menuData() {
        return (Map<String, Object>) server.data().get("menu");
    }

    @Test
    public void startBuildsTheMenuFromTheServerAndShowsTheFirstSection() throws Exception {
        MainActivity activity = AppRun.start();

        List<String> entries = AppRun.menuEntries(activity);
        // With the unchanged server data the menu has 16 entries. An entry can carry a count in
        // brackets, as in "Point cards (2)".
        assertEquals(16, entries.size());
        assertEquals("News", entries.get(0));
        assertTrue(entries.contains("Point cards (2)"));
        assertTrue(AppRun.section(activity) instanceof NewsListFragment);
        assertTrue(AppRun.texts(activity.titleBar).contains("News"));
        // the loading dialog is gone
        assertTrue(AppRun.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment)));
    }

    @Test
    public void menuFollowsTheReplysKeyOrderAndLeavesUnknownKeysOut() throws Exception {
        // Keys go in as m10, m2, m3, m1, and the entries come out as Parking, News, Info. That is
        // the order of the number after "m" (1, 2, 10), not the order of insertion and not string
        // order, which would put m10 before m2. "weather" under m3 has no entry.
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("m10", "info");
        menu.put("m2", "news");
        menu.put("m3", "weather");
        menu.put("m1", "parking");
        menuData().put("menu", menu);

        MainActivity activity = AppRun.start();

        assertEquals(Arrays.asList("Parking", "News", "Info"), AppRun.menuEntries(activity));
        // The first entry in menu order decides the section shown at start: here Parking, not
        // News.
        assertTrue(AppRun.section(activity) instanceof ParkingListFragment);
    }

    @Test
    public void aFailedReplyShowsItsErrorAndNoMenu() throws Exception {
        // The server is stopped before the activity is built, so the menu request fails. The
        // activity is built directly rather than through AppRun.start.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(AppRun.waitFor(() -> ShadowToast.getLatestToast() != null));
        // A failed reply shows the str_time_out text as a toast and leaves the menu with no
        // entries.
        assertEquals(activity.getString(R.string.str_time_out), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.menuEntries(activity).isEmpty());
    }

    @Test
    public void menuEntrySwitchesTheSectionAndTitleAndClosesTheMenu() throws Exception {
        MainActivity activity = AppRun.start();
        // After start the side menu is open.
        assertTrue(activity.resideMenu2.isOpened());

        AppRun.click(activity.findViewById(R.id.view_reside_menu_menu_layout), "Info");

        assertTrue(AppRun.waitFor(() -> AppRun.section(activity) instanceof InfoFragment));
        assertTrue(AppRun.texts(activity.titleBar).contains("Info"));
        // isOpened is read only after AppRun.settle, so the menu has finished closing before it is
        // checked.
        AppRun.settle(activity);
        assertFalse(activity.resideMenu2.isOpened());
    }

    @Test
    public void toggleAndBackKeyFollowTheMenuRules() throws Exception {
        MainActivity activity = AppRun.start();

        // The logo click toggles the menu, which starts open, to closed.
        activity.menuLoader.logoView.performClick();
        AppRun.settle(activity);
        assertFalse(activity.resideMenu2.isOpened());

        // a closed menu: back opens it
        activity.onBackPressed();
        AppRun.settle(activity);
        assertTrue(activity.resideMenu2.isOpened());
        assertFalse(activity.isFinishing());

        // an open menu: the first back only warns
        activity.onBackPressed();
        // With the menu open, one back press only shows this toast and the activity keeps running.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startupNoticeOpensTheLinkOnOk() throws Exception {
        // Putting a startup message and a store link into the menu data is what makes the
        // "startupDialog" appear.
        menuData().put("startup_message", "New version out");
        menuData().put("app_store_link", "http://127.0.0.1/app");

        MainActivity activity = AppRun.start();

        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("startupDialog");
        assertNotNull(notice);
        assertNotNull(AppRun.find(notice.getDialog().getWindow().getDecorView(), "New version out"));
        AppRun.click(notice.getDialog().getWindow().getDecorView(), "OK");

        // OK starts an ACTION_VIEW intent whose data is the link from the menu data, and the
        // dialog is removed afterwards.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app", browser.getDataString());
        assertFalse(notice.isAdded());
    }
}
