/*
 * Robolectric tests of the point card tab, run against a local server started and stopped around
 * each test: categories, cards, stamping by scan, the map screens and sharing. openCategory opens
 * the tab and builds PointCardsActivity from the recorded Intent. scan expands a card and returns
 * the scanner Intent that its scan button started. A scan ends when a result with a SCAN_RESULT
 * extra goes back to the activity that started the scanner; the outcome shows as the card's count
 * text or in the redemption result dialog. Several tests first edit the server's data maps to
 * leave one category or a shorter card.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.pointscard.pointcardcategories.PointCardsActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointCardsJobsTest {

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

    /** The shown redemption dialog's view, or null. */
    private static View dialog(FragmentActivity activity) {
        // Null both when no fragment has this tag and when the fragment's dialog is not created
        // yet, so callers can poll it with waitFor.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("handleRedemptionResultDialog");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Opens the tab, waits for its categories and taps one: the cards of that category. */
    private PointCardsActivity openCategory(String row) throws Exception {
        MainActivity activity = AppRun.open("Point cards (2)");
        View tab = AppRun.section(activity).getView();
        // The row must be loaded before it can be tapped; the recorded Intent is then checked to
        // be PointCardsActivity.
        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, row) != null));
        AppRun.tap(tab, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointCardsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PointCardsActivity.class, next).setup().get();
    }

    /** Expands the card and taps its scan button: the scanner app's Intent. */
    private Intent scan(PointCardsActivity cards, String title) {
        View root = cards.getWindow().getDecorView();
        // Clicking the title expands the card, and the pause lets the expansion finish before the
        // scan button is looked up.
        AppRun.click(root, title);
        AppRun.pause();
        View scan = root.findViewById(R.id.view_point_card_list_item_scan);
        scan.performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals("at.evterel.hotelurania.SCAN", intent.getAction());
        return intent;
    }

    @Test
    public void categoriesAndTheCardsOfACategoryComeFromTheServer() throws Exception {
        PointCardsActivity cards = openCategory("Bars (1)");

        View root = cards.getWindow().getDecorView();
        assertNotNull(AppRun.find(root, "Drink card"));
        assertNotNull(AppRun.find(root, "Collect a stamp with each drink"));
        // "0 / 3" is the count text: no stamps yet, out of three to collect.
        assertNotNull(AppRun.find(root, "0 / 3"));
        assertTrue(AppRun.texts(cards.titleBar).contains("Bars"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRefreshLeavesTheCategoriesItHandedOutAsTheyWere() throws Exception {
        MainActivity activity = AppRun.open("Point cards (2)");
        View tab = AppRun.section(activity).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, "Bars (1)") != null));
        // Keeps the exact list object the manager handed out before the server loses category 1.
        List<Overview> shown = ContentManager.getInstance().getCardVoucherCategories();
        ((Map<String, Object>) server.data().get("card_voucher_categories")).remove("1");

        AppRun.pullToRefresh(tab.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout));
        assertTrue(AppRun.waitFor(() -> ContentManager.getInstance().getCardVoucherCategories().size() == 1));
        // The list taken before the refresh still holds both categories while the manager now
        // returns one, so a refresh gives out a new list instead of changing one already handed
        // out.
        assertEquals(2, shown.size());
    }

    @Test
    public void aScreenRestoredBeforeTheCategoriesAreLoadedCloses() throws Exception {
        assertTrue(AppRun.restoredScreenCloses(PointCardsActivity.class));
    }

    @Test
    public void scanningTheCardsCodeAddsAStampTheCardShows() throws Exception {
        PointCardsActivity cards = openCategory("Shops (1)");
        Intent scanner = scan(cards, "Liquid card");

        // receiveResult passes the code back as the scanner's result, the way onActivityResult
        // would get it.
        shadowOf(cards).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "STAMP-1"));

        View root = cards.getWindow().getDecorView();
        // One accepted code moves the count from "0 / 5" to "1 / 5".
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "1 / 5") != null));
        // the stamp icon loads (the placeholder stays if images from resources fail)
        assertTrue(AppRun.waitFor(() -> ((ImageView) root.findViewById(R.id.view_point_card_list_item_stamp_1)).getDrawable() instanceof GlideBitmapDrawable));
    }

    @Test
    public void aWrongCodeShowsTheErrorAndAddsNoStamp() throws Exception {
        PointCardsActivity cards = openCategory("Shops (1)");
        Intent scanner = scan(cards, "Liquid card");

        // "STAMP-2" is rejected for this card; the count below must stay at "0 / 5".
        shadowOf(cards).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "STAMP-2"));

        assertTrue(AppRun.waitFor(() -> dialog(cards) != null));
        assertTrue(AppRun.texts(dialog(cards)).contains("This QR code is not valid for this point card."));
        assertNotNull(AppRun.find(cards.getWindow().getDecorView(), "0 / 5"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLastStampCongratulatesAndTheCardStartsAgain() throws Exception {
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("point_cards")).get("1")).put("points_to_collect", "2");
        // points_to_collect is set to "2", a string like the rest of the data, so the second scan
        // fills the card.
        PointCardsActivity cards = openCategory("Shops (1)");
        View root = cards.getWindow().getDecorView();
        shadowOf(cards).receiveResult(scan(cards, "Liquid card"), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "STAMP-1"));
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "1 / 2") != null));

        // A pause between the two scans; the second scan button is clicked directly, because the
        // card is still expanded.
        AppRun.pause();
        root.findViewById(R.id.view_point_card_list_item_scan).performClick();
        // The second scan reuses the Intent the button just started, taken straight from the
        // recorded queue.
        shadowOf(cards).receiveResult(shadowOf(cards).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "STAMP-1"));

        // The full card starts over at "0 / 2", and the dialog carries the congratulation.
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "0 / 2") != null));
        assertTrue(AppRun.texts(dialog(cards)).contains("You have collected all stamps of this point card."));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withOneCategoryTheTabListsTheCardsAndScansThere() throws Exception {
        ((Map<String, Object>) server.data().get("card_voucher_categories")).remove("2");
        // With category 2 removed, the tab lists the cards directly, so the scan starts from
        // MainActivity and its result goes back there.
        MainActivity activity = AppRun.open("Point cards (2)");
        View tab = AppRun.section(activity).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, "Liquid card") != null));
        AppRun.tap(tab, "Liquid card");
        AppRun.pause();
        tab.findViewById(R.id.view_point_card_list_item_scan).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals("at.evterel.hotelurania.SCAN", scanner.getAction());

        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "STAMP-1"));

        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, "1 / 5") != null));
    }

    @Test
    public void theNavButtonShowsAllCardsOnTheMap() throws Exception {
        MainActivity activity = AppRun.open("Point cards (2)");
        View tab = AppRun.section(activity).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, "Shops (1)") != null));

        AppRun.pressNavButton(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        PointCardsMapActivity map = Robolectric.buildActivity(PointCardsMapActivity.class, next).setup().get();
        // The private markers list is read by reflection and polled, because the markers are added
        // only as the data arrives.
        @SuppressWarnings("unchecked")
        List<Marker> markers = (List<Marker>) AppRun.field(map, PointCardsMapActivity.class, "markers");
        assertTrue(AppRun.waitFor(() -> markers.size() == 2));
        // Titles come back in this order, one marker per card across both categories.
        assertEquals(Arrays.asList("Liquid card", "Drink card"), AppRun.markerTitles(map, PointCardsMapActivity.class));
    }

    @Test
    public void theRouteButtonsMapDrawsTheWayFromTheDevice() throws Exception {
        PointCardsActivity cards = openCategory("Shops (1)");
        View root = cards.getWindow().getDecorView();
        AppRun.click(root, "Liquid card");
        AppRun.tap(root, "Route");
        PointCardsMapActivity map = Robolectric.buildActivity(PointCardsMapActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();

        // The simulated device location is the route's start; the request runs behind a dialog.
        AppRun.simulateLocation(48.2, 16.37);

        // the directions request's dialog closes and the route ends at the card's place
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // routePolyline is a private field read by reflection; its last point is the route's end.
        List<LatLng> route = ((Polyline) AppRun.field(map, PointCardsMapActivity.class, "routePolyline")).getPoints();
        // The end longitude must equal the card's place within 1e-6.
        assertEquals(16.4053, route.get(route.size() - 1).longitude, 1e-6);
    }

    @Test
    public void shareHandsTheCardToTheChooser() throws Exception {
        PointCardsActivity cards = openCategory("Shops (1)");
        View root = cards.getWindow().getDecorView();
        AppRun.click(root, "Liquid card");
        AppRun.tap(root, "Share");

        Intent chooser = shadowOf(cards).getNextStartedActivity();
        // Share goes through a chooser; the real share Intent sits inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Point card: Liquid card", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text writes the count as "0/5", without the spaces the card shows.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("0/5"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // The shared helper receives this test's server and the tab label, and returns true only
        // if the loading dialog closes after a failed load.
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "Point cards (2)"));
    }
}
