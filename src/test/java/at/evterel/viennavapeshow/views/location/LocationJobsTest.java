/*
 * Checks the Directions map section. The tests cover the venue info windows, the route link, a map
 * opened a second time, and a failed load. setUp turns on the GPS provider in Robolectric's shadow
 * location manager. Each map test goes through openMap, which hands the started activity back
 * through a one-element array next to the map view it returns. A route is only started once a
 * location fix has been simulated.
 */
package at.evterel.viennavapeshow.views.location;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.news.NewsListFragment;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    private LocalServer server;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS reported as enabled, the section can go on to use a location fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    /** Opens the map and waits for the first venue's info window, open by default. */
    private View openMap(MainActivity[] activity) throws Exception {
        activity[0] = AppRun.open("Directions");
        View map = AppRun.section(activity[0]).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(map, "Show hall") != null));
        return map;
    }

    @Test
    public void directionsMapShowsTheVenuesAndTheInfoWindowOpensTheRoute() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        View map = openMap(activity);
        assertNotNull(AppRun.find(map, "Messeplatz 1\n1020 Wien"));

        // the device's location fix
        AppRun.simulateLocation(48.2, 16.37);
        AppRun.click(map, "Show hall");

        Intent route = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The start address is the simulated fix, with the space between latitude and longitude
        // encoded as %20. The destination is the venue's position, not the fix.
        assertEquals("http://maps.google.com/maps?f=d&saddr=48.2%2016.37&daddr=48.2167%2016.4053&hl=de", route.getDataString());
    }

    @Test
    public void withoutALocationFixTheInfoWindowOpensNothing() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        View map = openMap(activity);

        AppRun.click(map, "Show hall");

        // Without a simulated fix, clicking the window starts nothing.
        assertNull(shadowOf(activity[0]).getNextStartedActivity());
    }

    @Test
    public void theMapOpenedAgainShowsOneInfoWindow() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        openMap(activity);
        // The private infoWindowAdapter field is read from the section. Waiting for its logo means
        // the image is cached before the map is opened a second time.
        MarkerInfoWindowAdapter adapter = (MarkerInfoWindowAdapter) AppRun.field(AppRun.section(activity[0]), LocationMapView.class, "infoWindowAdapter");
        assertTrue(AppRun.waitFor(() -> adapter.loadedLogo != null));

        // the logo now comes from the image cache while the window is built
        View menu = activity[0].findViewById(R.id.view_reside_menu_menu_layout);
        AppRun.tap(menu, "News");
        // each switch commits from a thread of its own: News first, as a person sees it before the next tap
        assertTrue(AppRun.waitFor(() -> AppRun.section(activity[0]) instanceof NewsListFragment));
        AppRun.tap(menu, "Directions");
        assertTrue(AppRun.waitFor(() -> AppRun.section(activity[0]).getView() != null && AppRun.find(AppRun.section(activity[0]).getView(), "Show hall") != null));
        // Exactly one "Show hall" text shows that reopening the map did not leave a second info
        // window.
        assertEquals(1, Collections.frequency(AppRun.texts(AppRun.section(activity[0]).getView()), "Show hall"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndClosesTheLoadingDialog() throws Exception {
        MainActivity activity = AppRun.start();
        // The server is stopped after the app has started, so the Directions load that follows
        // fails.
        server.stop();

        // The latest dialog is recorded before the tap, so the section's own loading dialog can be
        // told apart from the start-up one.
        Dialog startDialog = ShadowDialog.getLatestDialog();
        AppRun.click(activity.findViewById(R.id.view_reside_menu_menu_layout), "Directions");

        // the first section's load, cut off by the stop, may show the same toast before this one
        assertTrue(AppRun.waitFor(() -> AppRun.section(activity) instanceof LocationMapView && AppRun.section(activity).getView() != null));
        // the section's own loading dialog, shown and closed again
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != startDialog && !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(AppRun.waitFor(() -> activity.getString(R.string.str_time_out).equals(ShadowToast.getTextOfLatestToast())));
        // Besides the time-out toast, no dialog may stay open afterwards.
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(activity)));
    }
}
