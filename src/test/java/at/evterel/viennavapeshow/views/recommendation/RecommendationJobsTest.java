/*
 * Tests the recommendations section under Robolectric against a local server that each test starts
 * in setUp and stops in tearDown. Each test opens the section from the main menu and waits for the
 * server's data to appear as row texts. It then moves from screen to screen by building the next
 * activity from the Intent the current one started. Tests that need other data edit server.data()
 * before opening the screen that loads it. The refresh test instead edits the data after the first
 * load.
 */
package at.evterel.viennavapeshow.views.recommendation;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;


import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.booking.BookingActivity;
import at.evterel.viennavapeshow.views.pointscard.PointCardsWithCategoryIDActivity;
import at.evterel.viennavapeshow.views.recommendation.recommendationcategories.RecommendationsActivity;
import at.evterel.viennavapeshow.views.vouchers.VouchersWithCategoryIDActivity;
import at.evterel.viennavapeshow.views.BaseActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendationJobsTest {

    /**
     * Created anew for each test. The tests cast its data() map to maps keyed by collection name
     * and then by id, and edit those maps in place.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so the server is stopped and the content is
        // forgotten before the next test's setUp starts a new server.
        server.stop();
        AppRun.forgetContent();
    }

    @Test
    public void categoriesListMapWithRouteAndLinksToCardsAndVouchers() throws Exception {
        // The menu label counts the two groups, and each group row counts its own tips, so "Hotels
        // (1)" and "Hostels (1)" mean one tip per group.
        MainActivity main = AppRun.open("Recommendations (2)");
        View section = AppRun.section(main).getView();
        // The rows arrive asynchronously, so the first check polls with waitFor. Once one row is
        // present, the second row is read without waiting.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Hotels (1)")));
        assertTrue(AppRun.texts(section).contains("Hostels (1)"));

        AppRun.clickRow(section, "Hotels (1)");
        // The list screen is built from the exact Intent the row click started, so it gets the
        // chosen group's extras. Idling the main looper lets posted work finish before the rows
        // are read.
        RecommendationsActivity list = Robolectric.buildActivity(RecommendationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("Hotels"));
        assertTrue(rows.contains("Hotel Messe"));
        // The list holds only the chosen group's tips, so the hostel tip from the other group must
        // be absent.
        assertTrue(!rows.contains("City hostel"));

        AppRun.clickRow(list.getWindow().getDecorView(), "Hotel Messe");
        RecommendationMapActivity map = Robolectric.buildActivity(RecommendationMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View screen = map.getWindow().getDecorView();
        // The tip's details fill in later, so the test waits for the Voucher button before
        // checking the description.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(screen).contains("Voucher")));
        assertTrue(AppRun.texts(screen).contains("Next to the hall"));

        AppRun.click(screen, "Point card");
        Intent cards = shadowOf(map).getNextStartedActivity();
        // Both link buttons pass the tip's category id as the string extra categoryID. It is "1"
        // for the point-card target and for the voucher target.
        assertEquals(PointCardsWithCategoryIDActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("1", cards.getStringExtra("categoryID"));
        AppRun.click(screen, "Voucher");
        Intent vouchers = shadowOf(map).getNextStartedActivity();
        assertEquals(VouchersWithCategoryIDActivity.class.getName(), vouchers.getComponent().getClassName());
        assertEquals("1", vouchers.getStringExtra("categoryID"));

        // a location fix, then a tap on the marker's info window asks for the route
        AppRun.simulateLocation(48.2, 16.37);
        AppRun.click(map.getSupportFragmentManager().findFragmentById(R.id.view_item_map_tips_map_holder).getView(), "Hotel Messe");
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // saddr is the simulated fix 48.2, 16.37 and daddr is the tip's position 48.218, 16.404.
        // In each pair, latitude and longitude are joined by a URL-encoded space.
        assertEquals("http://maps.google.com/maps?f=d&saddr=48.2%2016.37&daddr=48.218%2016.404&hl=de", route.getDataString());

        // Unlike the plain clicks above, the booking entry is driven by a touch event delivered
        // through the map activity.
        AppRun.touch(map, screen, "Book tickets");
        assertEquals(BookingActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The main screen's nav button maps every tip of every group, with the hotel marker before the
     * hostel. A group list's map button maps only that group's tips and titles the map with the
     * group's name.
     */
    @Test
    public void navButtonMapsEveryTipAndTheGroupsButtonItsTips() throws Exception {
        MainActivity main = AppRun.open("Recommendations (2)");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Hostels (1)")));

        AppRun.pressNavButton(main);
        RecommendationMapActivity all = Robolectric.buildActivity(RecommendationMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Hotel Messe", "City hostel"), AppRun.markerTitles(all, RecommendationMapActivity.class));
        assertTrue(AppRun.texts(all.titleBar).contains("Recommendations"));

        AppRun.clickRow(section, "Hostels (1)");
        // poisButton is looked up by reflection on BaseActivity, the class named as its owner, and
        // then clicked directly.
        RecommendationsActivity list = Robolectric.buildActivity(RecommendationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((View) AppRun.field(list, BaseActivity.class, "poisButton")).performClick();
        RecommendationMapActivity hostels = Robolectric.buildActivity(RecommendationMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map started from the Hostels list holds only that group's one tip.
        assertEquals(Arrays.asList("City hostel"), AppRun.markerTitles(hostels, RecommendationMapActivity.class));
        assertTrue(AppRun.texts(hostels.titleBar).contains("Hostels"));
    }

    /**
     * Removing hotel category "1" leaves a single group. The section then lists that group's tips
     * in place of group rows, so no "Hostels (1)" row appears.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void oneGroupShowsItsTipsAndATipWithoutLinksShowsNone() throws Exception {
        ((Map<String, Object>) server.data().get("hotel_recommendation_categories")).remove("1");

        MainActivity main = AppRun.open("Recommendations (2)");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("City hostel")));
        assertFalse(AppRun.texts(section).contains("Hostels (1)"));

        AppRun.clickRow(section, "City hostel");
        // With one group, a tip row starts the map screen directly from the main screen.
        RecommendationMapActivity map = Robolectric.buildActivity(RecommendationMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppRun.texts(map.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Cheap beds"));
        // This tip carries no links, so neither link button is shown.
        assertFalse(texts.contains("Point card"));
        assertFalse(texts.contains("Voucher"));
    }

    /**
     * A refresh gives ContentManager a new list and leaves the list it handed out earlier
     * unchanged. The kept list stays at two tips while the fresh one has one.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aRefreshLeavesTheTipsItHandedOutAsTheyWere() throws Exception {
        ((Map<String, Object>) server.data().get("hotel_recommendation_categories")).remove("1");
        MainActivity main = AppRun.open("Recommendations (2)");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("City hostel")));
        List<Location2> shown = ContentManager.getInstance().getHotelRecommendations();
        ((Map<String, Object>) server.data().get("hotel_recommendations")).remove("1");

        // Tip "1" was removed after the first load, so only the refresh can bring the count down
        // to one.
        AppRun.pullToRefresh(section.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout));
        assertTrue(AppRun.waitFor(() -> ContentManager.getInstance().getHotelRecommendations().size() == 1));
        assertEquals(2, shown.size());
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // The helper is given this test's server and the menu label, and its boolean result is the
        // whole check.
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "Recommendations (2)"));
    }
}
