/*
 * Robolectric tests of the nearby-places screens, run against a local server. Each test opens the
 * "What's nearby" section of MainActivity, waits for its loaded rows, then follows taps into
 * NearbyActivity and NearbyMapActivity. Robolectric records started activities instead of running
 * them, so each next screen is built by hand from the Intent taken with getNextStartedActivity.
 * Some tests edit the server's nested data map before opening the section, so what the app loads
 * reflects the change. A new server comes up before each test; after the test it is stopped and
 * AppRun.forgetContent runs.
 */
package at.evterel.viennavapeshow.views.nearby;

import android.app.Activity;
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

import android.support.v4.widget.SwipeRefreshLayout;


import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.booking.BookingActivity;
import at.evterel.viennavapeshow.views.pointscard.PointCardsWithCategoryIDActivity;
import at.evterel.viennavapeshow.views.nearby.nearbycategory.NearbyActivity;
import at.evterel.viennavapeshow.views.BaseActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    /**
     * Assigned anew in setUp for every test; tests reach its data() map to change what the app
     * will load next.
     */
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
     * Top of the activity's window view tree, used as the root for every text and row search in
     * this class.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The map itself, with its info window. */
    static View mapView(android.support.v4.app.FragmentActivity activity) {
        // Looks up the map fragment by its holder id and returns that fragment's view, where the
        // tests find marker info window texts and send clicks.
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_item_map_tips_map_holder).getView();
    }

    @Test
    public void categoriesListAndMapWithRouteToAPlace() throws Exception {
        MainActivity main = AppRun.open("What's nearby");
        View section = AppRun.section(main).getView();
        // The counts in the row labels come from the server data: two sights and one food place.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Sights (2)")));
        assertTrue(AppRun.texts(section).contains("Food (1)"));

        AppRun.clickRow(section, "Sights (2)");
        // Robolectric only records the Intent NearbyActivity was started with, so the test builds
        // and runs that activity itself from the recorded Intent.
        NearbyActivity list = Robolectric.buildActivity(NearbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work queued on the main looper so the list rows exist before their texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = AppRun.texts(root(list));
        // rows.toString() is the failure message, so a failed check prints every text the screen
        // held.
        assertTrue(rows.toString(), rows.contains("Sights"));
        assertTrue(rows.contains("Giant wheel"));
        assertTrue(rows.contains("Riesenradplatz 1, 1020, Wien"));
        assertTrue(rows.contains("Prater park"));

        AppRun.clickRow(root(list), "Giant wheel");
        NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppRun.texts(root(map));
        assertTrue(texts.toString(), texts.contains("Old Ferris wheel"));

        // a location fix, then a tap on the marker's info window asks for the route
        AppRun.simulateLocation(48.2, 16.37);
        // The simulated location must come before this click, because the route request built from
        // the info window needs a start point.
        AppRun.click(mapView(map), "Giant wheel");
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The expected URL puts the simulated location 48.2, 16.37 as start and the place's own
        // coordinates as destination, with each latitude and longitude pair joined by an encoded
        // space.
        assertEquals("http://maps.google.com/maps?f=d&saddr=48.2%2016.37&daddr=48.2166%2016.3958&hl=de", route.getDataString());

        AppRun.touch(map, root(map), "Book tickets");
        // The "Book tickets" touch must start BookingActivity, checked by its class name in the
        // recorded Intent.
        assertEquals(BookingActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPlaceWithoutTextStillShowsItsLinks() throws Exception {
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("pois")).get("3")).put("text", "");
        // Place 3 now has empty text; its map must still show the Voucher link and the Point card
        // link.
        MainActivity main = AppRun.open("What's nearby");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Food (1)")));
        AppRun.clickRow(section, "Food (1)");
        NearbyActivity list = Robolectric.buildActivity(NearbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.clickRow(root(list), "Schnitzel house");
        NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Here waitFor polls for the Voucher text instead of idling the looper, because the map's
        // links may appear only after loading.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(map)).contains("Voucher")));

        AppRun.touch(map, root(map), "Point card");
        Intent cards = shadowOf(map).getNextStartedActivity();
        assertEquals(PointCardsWithCategoryIDActivity.class.getName(), cards.getComponent().getClassName());
        // The point card Intent carries the place's category id as the string "2", which
        // PointCardsWithCategoryIDActivity receives as categoryID.
        assertEquals("2", cards.getStringExtra("categoryID"));
    }

    @Test
    public void navButtonMapsEveryPlaceAndTheCategorysButtonItsPlaces() throws Exception {
        MainActivity main = AppRun.open("What's nearby");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Food (1)")));

        // Once categories are loaded, the nav button opens one map holding every place, three
        // across both categories.
        AppRun.pressNavButton(main);
        NearbyMapActivity all = Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Marker titles come back in this exact order, so a change in how places are ordered
        // breaks this check.
        assertEquals(Arrays.asList("Giant wheel", "Prater park", "Schnitzel house"), AppRun.markerTitles(all, NearbyMapActivity.class));
        assertTrue(AppRun.texts(all.titleBar).contains("What's nearby"));

        AppRun.clickRow(section, "Food (1)");
        // poisButton is a field declared on BaseActivity, read by reflection and clicked; it opens
        // a map of this one category only.
        NearbyActivity list = Robolectric.buildActivity(NearbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((View) AppRun.field(list, BaseActivity.class, "poisButton")).performClick();
        NearbyMapActivity food = Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Schnitzel house"), AppRun.markerTitles(food, NearbyMapActivity.class));
        assertTrue(AppRun.texts(food.titleBar).contains("Food"));
        // the only marker's info window is open
        assertNotNull(AppRun.find(mapView(food), "Schnitzel house"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void oneCategoryShowsItsPlacesAndPullToRefreshReloads() throws Exception {
        // Categories are keyed by id. Removing "2", the Food entry, leaves Sights as the only
        // category when the section loads.
        Map<String, Object> categories = (Map<String, Object>) server.data().get("poi_categories");
        Map<String, Object> food = (Map<String, Object>) categories.remove("2");

        MainActivity main = AppRun.open("What's nearby");
        View section = AppRun.section(main).getView();
        // With one category left, the section lists that category's places directly, and no
        // category row with a count is shown.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Giant wheel")));
        assertTrue(AppRun.texts(section).contains("Prater park"));
        assertFalse(AppRun.texts(section).contains("Sights (2)"));

        // Food goes back into the server data before the reload, so the refresh should bring back
        // two category rows.
        categories.put("2", food);
        SwipeRefreshLayout refresh = section.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        // setRefreshing(true) alone does not call the listener, so the next line reads the private
        // mListener by reflection and runs its onRefresh, as a pull gesture would.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) AppRun.field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();

        // The section view is looked up again, because the reload switches it from a place list to
        // a category list.
        View now = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(now).contains("Food (1)")));
        assertTrue(AppRun.texts(now).contains("Sights (2)"));
        assertFalse(AppRun.texts(now).contains("Giant wheel"));
        // After the reload finishes, the spinner must be off again.
        assertFalse(((SwipeRefreshLayout) now.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout)).isRefreshing());
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // The shared helper receives this test's server and the section's menu label, and returns
        // true only if the loading dialog closes after a failed load.
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "What's nearby"));
    }
}
