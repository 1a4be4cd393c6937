/*
 * Robolectric tests of the parking section and ParkingMapActivity, run against a local server
 * started and stopped around each test. openParkingList opens the section and waits for a known
 * car park. openCarPark then taps a row and builds the map from the recorded Intent, and tapMap
 * taps the map to toggle its text card. The class-wide unchecked suppression covers the casts of
 * the server's nested data maps, which tests edit before or after a load.
 */
package at.evterel.viennavapeshow.views.parking;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ParkingJobsTest {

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

    private MainActivity openParkingList() throws Exception {
        MainActivity activity = AppRun.open("Parking");
        View list = AppRun.section(activity).getView();
        // Waits for a known car park, so every caller starts from a loaded list.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Garage Messe")));
        return activity;
    }

    private Map<String, Object> parkingData() {
        // Car parks keyed by id as strings; changes made here show up in the app's next load.
        return (Map<String, Object>) server.data().get("parking");
    }

    @Test
    public void parkingListShowsTheCarParksFromTheServer() throws Exception {
        MainActivity activity = openParkingList();

        View list = AppRun.section(activity).getView();
        assertTrue(AppRun.texts(list).contains("Park and ride"));
        assertTrue(AppRun.texts(list).contains("Messeplatz 2, 1020, Wien"));
    }

    @Test
    public void pullToRefreshLoadsTheServersNewList() throws Exception {
        MainActivity activity = openParkingList();
        // A copy, so car park 1 in the server data stays unchanged while key "3" gets a new entry
        // with the other name.
        Map<String, Object> garage = new LinkedHashMap<>((Map<String, Object>) parkingData().get("1"));
        garage.put("name", "Garage Prater");
        parkingData().put("3", garage);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) AppRun.section(activity).getView().findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        AppRun.pullToRefresh(refresh);

        assertTrue(AppRun.waitFor(() -> AppRun.texts(refresh).contains("Garage Prater")));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void navButtonOpensTheMapOfAllCarParks() throws Exception {
        MainActivity activity = openParkingList();
        // The last child of the title bar holds the action buttons. The loop keeps the last
        // visible child it meets; with children hidden, visible, visible, navButton ends as index
        // 2.
        ViewGroup actions = (ViewGroup) activity.titleBar.getChildAt(activity.titleBar.getChildCount() - 1);
        View navButton = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i).getVisibility() == View.VISIBLE) {
                navButton = actions.getChildAt(i);
            }
        }
        assertNotNull(navButton);
        navButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingMapActivity.class.getName(), next.getComponent().getClassName());
        ParkingMapActivity map = Robolectric.buildActivity(ParkingMapActivity.class, next).setup().get();
        // An always-true condition, used only for the waiting pass, so the map screen can settle
        // before its title is read.
        AppRun.waitFor(() -> true);
        assertTrue(AppRun.texts(map.titleBar).contains("Parking"));

        // the camera is on the first car park: a tap there opens its info window
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.view_item_map_tips_map_holder).getView();
        // The tap goes to the horizontal middle. Vertically it is the middle of the height left
        // after 66 dp: for an 800 px view at density 1, (800 - 66) / 2 = 367 px.
        float x = mapView.getWidth() / 2f;
        float y = (mapView.getHeight() - ScreenUtils.dpToPixels(map, 66)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a tap on the map view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(AppRun.find(mapView, "Garage Messe"));
        assertNotNull(AppRun.find(mapView, "Messeplatz 2\n1020 Wien"));
    }

    /** Taps the car park's row and runs the map it opens. */
    private ParkingMapActivity openCarPark(int position) throws Exception {
        MainActivity activity = openParkingList();
        ListView list = (ListView) AppRun.section(activity).getView().findViewById(R.id.view_swipe_refresh_list_view_list);
        // getChildAt counts only the rows laid out on screen, which match adapter positions here
        // because the list has not scrolled; the position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);

        Intent next = shadowOf(activity).getNextStartedActivity();
        ParkingMapActivity map = Robolectric.buildActivity(ParkingMapActivity.class, next).setup().get();
        AppRun.waitFor(() -> true);
        return map;
    }

    /** A tap in the middle of the map, past the taps' debounce time. */
    private void tapMap(ParkingMapActivity map) {
        // Touches the outer layout that holds the map fragment, not the map view itself.
        AppRun.touch(map, map.findViewById(R.id.view_item_map_tips_map_holder_out_layout));
        AppRun.pause();
    }

    @Test
    public void tappingACarParkShowsItAloneOnTheMapWithItsText() throws Exception {
        // Row 1 is "Park and ride", as the title bar check shows. Its map shows it with its text
        // card visible and its info window open.
        ParkingMapActivity map = openCarPark(1);

        assertTrue(AppRun.texts(map.titleBar).contains("Park and ride"));
        assertEquals(View.VISIBLE, map.tipsCard.getVisibility());
        assertTrue(AppRun.texts(map.tipsCard).contains("Free on show days"));
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.view_item_map_tips_map_holder).getView();
        assertNotNull(AppRun.find(mapView, "Park and ride"));
    }

    @Test
    public void aTapOnTheMapHidesAndShowsTheCarParksText() throws Exception {
        ParkingMapActivity map = openCarPark(0);
        // The card starts visible, and each tap on the map flips it, hidden then shown.
        assertEquals(View.VISIBLE, map.tipsCard.getVisibility());

        tapMap(map);
        assertEquals(View.GONE, map.tipsCard.getVisibility());

        tapMap(map);
        assertEquals(View.VISIBLE, map.tipsCard.getVisibility());
    }

    @Test
    public void aCarParkWithoutTextShowsNoTextCardEvenOnATap() throws Exception {
        ((Map<String, Object>) parkingData().get("1")).put("text", "");
        ParkingMapActivity map = openCarPark(0);
        // Car park 1 has empty text, so its card starts hidden, and a tap must not bring an empty
        // card up.
        assertEquals(View.GONE, map.tipsCard.getVisibility());

        tapMap(map);
        assertEquals(View.GONE, map.tipsCard.getVisibility());
    }

    @Test
    public void aCarParksMapRestoredBeforeTheListIsLoadedCloses() throws Exception {
        // The shared helper returns true only if ParkingMapActivity, restored before the list has
        // loaded, closes.
        assertTrue(AppRun.restoredScreenCloses(ParkingMapActivity.class));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndStopsTheSpinner() throws Exception {
        MainActivity activity = AppRun.start();
        // The server stops right after start, so the first section's load can fail as well as the
        // parking load.
        server.stop();

        AppRun.click(activity.findViewById(R.id.view_reside_menu_menu_layout), "Parking");

        // the first section's load, cut off by the stop, may show the same toast before this one
        assertTrue(AppRun.waitFor(() -> AppRun.section(activity) instanceof ParkingListFragment && AppRun.section(activity).getView() != null));
        // Found only once the current section is the parking fragment with a view; otherwise the
        // spinner would belong to the previous section.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) AppRun.section(activity).getView().findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
        // Both failed loads show the same time-out text, so the latest toast matches whichever
        // came last.
        assertEquals(activity.getString(R.string.str_time_out), ShadowToast.getTextOfLatestToast());
    }
}
