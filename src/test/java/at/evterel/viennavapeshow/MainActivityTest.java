package at.evterel.viennavapeshow;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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

    private static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_frame);
    }

    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("no section shown", AppRun.waitFor(() -> section(activity) != null));
        // past the taps' debounce time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Clicks the view that handles taps on the visible text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> menuData() {
        return (Map<String, Object>) server.data().get("menu");
    }

    @Test
    public void startBuildsTheMenuFromTheServerAndShowsTheFirstSection() throws Exception {
        MainActivity activity = start();

        List<String> entries = AppRun.menuEntries(activity);
        assertEquals(16, entries.size());
        assertEquals("News", entries.get(0));
        assertTrue(entries.contains("Point cards (2)"));
        assertTrue(section(activity) instanceof NewsListFragment);
        assertTrue(AppRun.texts(activity.titleBar).contains("News"));
        // the loading dialog is gone
        assertTrue(AppRun.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment)));
    }

    @Test
    public void menuFollowsTheReplysKeyOrderAndLeavesUnknownKeysOut() throws Exception {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("m10", "info");
        menu.put("m2", "news");
        menu.put("m3", "weather");
        menu.put("m1", "parking");
        menuData().put("menu", menu);

        MainActivity activity = start();

        assertEquals(Arrays.asList("Parking", "News", "Info"), AppRun.menuEntries(activity));
        assertTrue(section(activity) instanceof ParkingListFragment);
    }

    @Test
    public void aFailedReplyShowsItsErrorAndNoMenu() throws Exception {
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(AppRun.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.str_time_out), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.menuEntries(activity).isEmpty());
    }

    @Test
    public void menuEntrySwitchesTheSectionAndTitleAndClosesTheMenu() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.resideMenu2.isOpened());

        click(activity.findViewById(R.id.view_reside_menu_menu_layout), "Info");

        assertTrue(AppRun.waitFor(() -> section(activity) instanceof InfoFragment));
        assertTrue(AppRun.texts(activity.titleBar).contains("Info"));
        AppRun.settle(activity);
        assertFalse(activity.resideMenu2.isOpened());
    }

    @Test
    public void toggleAndBackKeyFollowTheMenuRules() throws Exception {
        MainActivity activity = start();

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
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startupNoticeOpensTheLinkOnOk() throws Exception {
        menuData().put("startup_message", "New version out");
        menuData().put("app_store_link", "http://127.0.0.1/app");

        MainActivity activity = start();

        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("startupDialog");
        assertNotNull(notice);
        assertNotNull(find(notice.getDialog().getWindow().getDecorView(), "New version out"));
        click(notice.getDialog().getWindow().getDecorView(), "OK");

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app", browser.getDataString());
        assertFalse(notice.isAdded());
    }
}
