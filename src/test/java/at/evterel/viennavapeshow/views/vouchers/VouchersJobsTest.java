/*
 * Tests the vouchers section against a new local server. It covers category lists, expanding a
 * voucher, redeeming by scanning an employee code, the map of all vouchers, sharing, and the
 * layout with a single category. A redemption always takes the same path. scan() expands a voucher
 * and taps its scan button, then the test answers the started Intent with receiveResult and a
 * SCAN_RESULT code. The outcome is read from the screen and from the vouchers map in
 * server.data(), whose valid_amount goes from 5 to 4 on an accepted scan.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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

import com.google.android.gms.maps.model.Marker;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.vouchers.vouchercategory.VouchersActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VouchersJobsTest {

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

    @SuppressWarnings("unchecked")
    private Map<String, Object> voucher(String id) {
        return (Map<String, Object>) ((Map<String, Object>) server.data().get("vouchers")).get(id);
    }

    /** The shown redemption dialog's view, or null. */
    private static View dialog(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("handleRedemptionResultDialog");
        // Returns null both when the fragment is missing and when it has no dialog yet, so waiting
        // for a non-null result means the dialog is actually showing.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    private MainActivity openTab(String row) throws Exception {
        MainActivity activity = AppRun.open("Vouchers (2)");
        // The awaited text is a category row or, with a single category, a voucher title.
        assertTrue(AppRun.waitFor(() -> AppRun.find(AppRun.section(activity).getView(), row) != null));
        AppRun.pause();
        return activity;
    }

    /** Opens the tab and taps a category: the vouchers of that category. */
    private VouchersActivity openCategory(String row) throws Exception {
        MainActivity activity = openTab(row);
        AppRun.click(AppRun.section(activity).getView(), row);
        // The category row must start VouchersActivity. Building the screen from that Intent
        // passes the chosen category along.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VouchersActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VouchersActivity.class, next).setup().get();
    }

    /** Expands the voucher and taps its scan button: the scanner app's Intent. */
    private static Intent scan(FragmentActivity activity, View root, String title) {
        AppRun.click(root, title);
        AppRun.pause();
        // The voucher is expanded first, so its scan button is present in the tree under root when
        // it is looked up.
        root.findViewById(R.id.view_vouchers_list_item_scan).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the action is checked; which app would handle the Intent is not.
        assertEquals("at.evterel.hotelurania.SCAN", intent.getAction());
        return intent;
    }

    private static Intent scanned(String code) {
        // Only SCAN_RESULT is set, and its value is the employee code the redemption checks.
        return new Intent().putExtra("SCAN_RESULT", code);
    }

    /**
     * The Bars category screen lists its vouchers, one of them showing "2 left", and its title bar
     * names the category.
     */
    @Test
    public void categoriesAndTheVouchersOfACategoryComeFromTheServer() throws Exception {
        VouchersActivity vouchers = openCategory("Bars (1)");

        View root = vouchers.getWindow().getDecorView();
        assertNotNull(AppRun.find(root, "Happy hour drink"));
        assertNotNull(AppRun.find(root, "Two for one"));
        assertNotNull(AppRun.find(root, "2 left"));
        assertTrue(AppRun.texts(vouchers.titleBar).contains("Bars"));
    }

    @Test
    public void aScreenRestoredBeforeTheCategoriesAreLoadedCloses() throws Exception {
        assertTrue(AppRun.restoredScreenCloses(VouchersActivity.class));
    }

    /**
     * The voucher's details stay hidden until its title is tapped.
     */
    @Test
    public void tappingAVoucherExpandsItsDetails() throws Exception {
        VouchersActivity vouchers = openCategory("Shops (1)");
        View root = vouchers.getWindow().getDecorView();
        assertFalse(AppRun.texts(root).contains("Show this voucher at the booth"));

        AppRun.click(root, "10 % off coils");

        assertTrue(AppRun.texts(root).contains("Show this voucher at the booth"));
    }

    /**
     * Code STAFF-1 is accepted. valid_amount drops from "5" to "4" on the server, and the list
     * shows "4 left".
     */
    @Test
    public void scanningTheEmployeeCodeRedeemsTheVoucher() throws Exception {
        VouchersActivity vouchers = openCategory("Shops (1)");
        View root = vouchers.getWindow().getDecorView();
        Intent scanner = scan(vouchers, root, "10 % off coils");

        shadowOf(vouchers).receiveResult(scanner, Activity.RESULT_OK, scanned("STAFF-1"));

        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "4 left") != null));
        assertEquals("4", voucher("1").get("valid_amount"));
    }

    @Test
    public void aVoucherWithoutAmountIsRedeemedWithoutACount() throws Exception {
        // An empty valid_amount means no count is kept for this voucher.
        voucher("1").put("valid_amount", "");
        VouchersActivity vouchers = openCategory("Shops (1)");
        View root = vouchers.getWindow().getDecorView();
        Intent scanner = scan(vouchers, root, "10 % off coils");
        // This text changes on the server only after the screen has loaded, so it can appear only
        // through a reload.
        voucher("1").put("introduction", "Redeemed");

        shadowOf(vouchers).receiveResult(scanner, Activity.RESULT_OK, scanned("STAFF-1"));

        // a redemption reloads the list from the server; a refused one shows an error instead
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "Redeemed") != null));
        assertNull(dialog(vouchers));
    }

    /**
     * STAFF-2 is refused. The error dialog appears and the stored count stays at "5".
     */
    @Test
    public void aWrongEmployeeCodeShowsTheErrorAndRedeemsNothing() throws Exception {
        VouchersActivity vouchers = openCategory("Shops (1)");
        Intent scanner = scan(vouchers, vouchers.getWindow().getDecorView(), "10 % off coils");

        shadowOf(vouchers).receiveResult(scanner, Activity.RESULT_OK, scanned("STAFF-2"));

        assertTrue(AppRun.waitFor(() -> dialog(vouchers) != null));
        assertTrue(AppRun.texts(dialog(vouchers)).contains("The employee code is not valid."));
        assertEquals("5", voucher("1").get("valid_amount"));
    }

    @Test
    public void theNavButtonShowsAllVouchersOnTheMap() throws Exception {
        MainActivity activity = openTab("Shops (1)");

        AppRun.pressNavButton(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        VouchersMapActivity map = Robolectric.buildActivity(VouchersMapActivity.class, next).setup().get();
        @SuppressWarnings("unchecked")
        List<Marker> markers = (List<Marker>) AppRun.field(map, VouchersMapActivity.class, "markers");
        assertTrue(AppRun.waitFor(() -> markers.size() == 2));
        assertEquals(Arrays.asList("10 % off coils", "Happy hour drink"), AppRun.markerTitles(map, VouchersMapActivity.class));
    }

    /**
     * Share wraps a send Intent in a chooser. The subject puts "Voucher: " before the title, and a
     * stream is attached.
     */
    @Test
    public void shareHandsTheVoucherToTheChooser() throws Exception {
        VouchersActivity vouchers = openCategory("Shops (1)");
        View root = vouchers.getWindow().getDecorView();
        AppRun.click(root, "10 % off coils");
        AppRun.tap(root, "Share");

        Intent chooser = shadowOf(vouchers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Voucher: 10 % off coils", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * With one redemption left, the "1 left" line disappears after the scan. A second scan with
     * the same valid code is refused with a message that differs from the one for a wrong code.
     */
    @Test
    public void theLastRedemptionHidesTheAmountAndAnotherIsRefused() throws Exception {
        voucher("1").put("valid_amount", "1");
        VouchersActivity vouchers = openCategory("Shops (1)");
        View root = vouchers.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).contains("1 left"));
        Intent scanner = scan(vouchers, root, "10 % off coils");
        shadowOf(vouchers).receiveResult(scanner, Activity.RESULT_OK, scanned("STAFF-1"));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(root).contains("1 left")));

        AppRun.pause();
        // The voucher is still expanded, so its scan button can be tapped again without another
        // expand.
        root.findViewById(R.id.view_vouchers_list_item_scan).performClick();
        shadowOf(vouchers).receiveResult(shadowOf(vouchers).getNextStartedActivity(), Activity.RESULT_OK, scanned("STAFF-1"));

        assertTrue(AppRun.waitFor(() -> dialog(vouchers) != null));
        assertTrue(AppRun.texts(dialog(vouchers)).contains("This code is not valid for this voucher."));
    }

    /**
     * Removing category "2" leaves one category. The tab then lists the vouchers itself, and the
     * scan result is delivered to MainActivity instead of a category screen.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void withOneCategoryTheTabListsTheVouchersAndRedeemsThere() throws Exception {
        ((Map<String, Object>) server.data().get("card_voucher_categories")).remove("2");
        MainActivity activity = openTab("10 % off coils");
        View tab = AppRun.section(activity).getView();
        Intent scanner = scan(activity, tab, "10 % off coils");

        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scanned("STAFF-1"));

        assertTrue(AppRun.waitFor(() -> AppRun.find(tab, "4 left") != null));
        assertEquals("4", voucher("1").get("valid_amount"));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // Same check as for recommendations, run with the vouchers menu label.
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "Vouchers (2)"));
    }
}
