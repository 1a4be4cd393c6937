/*
 * Tests the Mod of the Year gallery and its photo upload, and provides static helpers that the
 * Liquid of the Year test imports. Each test runs against a new local server whose user_gallery
 * map holds the entries. Votes and uploads are checked by reading that map back. Screens are
 * chained by building each started activity from its Intent. Results from the login and
 * photo-picker screens are handed back by hand with receiveResult, so each screen must be built
 * from the very Intent that started it.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.views.gallery.own.UploadImageActivity;
import at.evterel.viennavapeshow.views.login.LoginRegisterActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserGalleryJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Type "1" files the added entry in this gallery, with code B3 and 7 votes.
        addBensImage(server, "1", "B3", "7", "photo2.png");
    }

    /** A second user's contest entry, with id 3. */
    @SuppressWarnings("unchecked")
    public static void addBensImage(LocalServer server, String type, String searchId, String votes, String file) {
        // Both callers use id "3", so a second call replaces the entry put by the first.
        Map<String, Object> ben = new LinkedHashMap<>();
        ben.put("id", "3");
        ben.put("user_name", "Ben");
        ben.put("search_id", searchId);
        ben.put("type", type);
        ben.put("votes", votes);
        ben.put("image", URI.create(AppConfig.stringBU).resolve("/files/" + file).toString());
        // _owner is the key the upload test reads back to check which account owns a new entry.
        ben.put("_owner", "ben@example.org");
        ((Map<String, Object>) server.data().get("user_gallery")).put("3", ben);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> gallery() {
        return (Map<String, Map<String, Object>>) server.data().get("user_gallery");
    }

    /** The screen behind a newly started one pauses and stops, as the host does. */
    public static void stopBehind(Activity behind) {
        // Pause is called before stop, the same order the lifecycle uses.
        new Instrumentation().callActivityOnPause(behind);
        new Instrumentation().callActivityOnStop(behind);
    }

    /** Logs in as anna through the Account section's login screen, then opens the menu entry. */
    public static MainActivity openLoggedIn(String menuEntry) throws Exception {
        MainActivity a = AppRun.open("Account");
        AppRun.click(AppRun.section(a).getView(), "Login or register");
        // The login screen is built from the Intent the main screen started, because the result is
        // later delivered against that same Intent.
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_register_login_email)).setText("anna@example.org");
        ((EditText) login.findViewById(R.id.activity_login_register_login_pwd)).setText("secret1");
        AppRun.pause();
        login.findViewById(R.id.activity_login_register_login_btn).performClick();
        // The login screen finishes once the credentials are accepted. Waiting on isFinishing
        // ensures a result code has been set before it is read.
        assertTrue("login", AppRun.waitFor(login::isFinishing));
        // The login result is passed to the main screen by hand, with its result code and no data
        // Intent.
        shadowOf(a).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        AppRun.pause();
        // The Account section is already open after login, so only another entry needs a menu tap.
        if (!menuEntry.equals("Account")) {
            android.support.v4.app.Fragment before = AppRun.section(a);
            AppRun.click(a.findViewById(R.id.view_reside_menu_menu_layout), menuEntry);
            // A menu tap swaps in a new section fragment. The wait compares against the old
            // fragment by identity and also needs the new fragment's view to exist.
            assertTrue(AppRun.waitFor(() -> AppRun.section(a) != before && AppRun.section(a).getView() != null));
            AppRun.pause();
        }
        return a;
    }

    /** The user name, code and votes of each grid entry, once the list has arrived. */
    public static List<String> grid(MainActivity a, int entries) throws Exception {
        RecyclerView list = AppRun.section(a).getView().findViewById(R.id.view_mod_gallery_recycler_view);
        // Both the adapter's item count and the number of laid-out children must equal entries, so
        // the texts read next come from a complete grid.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == entries && list.getChildCount() == entries));
        return AppRun.texts(list);
    }

    /** The title bar's camera button. */
    public static View cameraButton(MainActivity a) {
        return findCamera(a.titleBar);
    }

    /**
     * Depth-first search for a visible ImageView with a click listener whose drawable was made
     * from the camera icon resource. A view that matches is returned before its children are
     * searched, and children are tried in order. The result is null when nothing matches.
     */
    private static View findCamera(View view) {
        if (view instanceof ImageView && view.isShown() && view.hasOnClickListeners() && ((ImageView) view).getDrawable() != null
            && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.icon_camera) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCamera(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the dialog by tag. The result is null if the dialog has not been added or has been
     * removed.
     */
    private static DialogFragment dialog(MainActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Logged out, the screen first shows a login tip that must be closed. The test then checks the
     * default order, the vote-tab order (7 before 3) and a search for "B" that leaves one entry.
     */
    @Test
    public void modOfTheYearShowsNewTopVotedAndSearchedImages() throws Exception {
        MainActivity a = AppRun.open("Mod of the Year");
        View section = AppRun.section(a).getView();
        // logged out: the login tip, closed by its OK
        assertTrue(AppRun.waitFor(() -> dialog(a, "loginTipsDialog") != null));
        AppRun.tap(dialog(a, "loginTipsDialog").getDialog().getWindow().getDecorView(), "OK");
        // The login tip counts as closed only once its fragment is gone from the manager.
        assertTrue(AppRun.waitFor(() -> dialog(a, "loginTipsDialog") == null));

        assertEquals(Arrays.asList("Anna", "A1", "3", "Ben", "B3", "7"), grid(a, 2));
        AppRun.pause();
        section.findViewById(R.id.view_mod_gallery_tab_vote_btn).performClick();
        assertEquals(Arrays.asList("Ben", "B3", "7", "Anna", "A1", "3"), grid(a, 2));

        AppRun.pause();
        section.findViewById(R.id.view_mod_gallery_tab_search_btn).performClick();
        // The search button opens a dialog tagged searchDialog. Its Find button refills the grid
        // with the matching entries only.
        assertTrue(AppRun.waitFor(() -> dialog(a, "searchDialog") != null));
        View search = dialog(a, "searchDialog").getDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.view_user_gallery_search_dialog_view_edit)).setText("B");
        AppRun.tap(search, "Find");
        assertEquals(Arrays.asList("Ben", "B3", "7"), grid(a, 1));
    }

    /**
     * A first vote raises the first entry's count from 3 to 4 on the server and in the list. A
     * second vote from the same screen shows a toast and leaves the stored count at 4.
     */
    @Test
    public void voteCountsOnceADay() throws Exception {
        MainActivity a = AppRun.open("Mod of the Year");
        grid(a, 2);
        AppRun.pause();
        RecyclerView list = AppRun.section(a).getView().findViewById(R.id.view_mod_gallery_recycler_view);
        // In the default order, child 0 is the 3-vote entry.
        list.getChildAt(0).findViewById(R.id.view_own_gallery_list_item_like_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "4".equals(gallery().get("1").get("votes"))));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("4")));

        AppRun.pause();
        list.getChildAt(0).findViewById(R.id.view_own_gallery_list_item_like_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "You can vote for an image once a day.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("4", gallery().get("1").get("votes"));
    }

    @Test
    public void uploadNeedsLoginFirst() throws Exception {
        MainActivity a = AppRun.open("Mod of the Year");
        assertTrue(AppRun.waitFor(() -> dialog(a, "loginTipsDialog") != null));
        AppRun.pause();
        // Without a login, the camera button shows a toast and starts no screen.
        cameraButton(a).performClick();
        assertEquals("Please log in to upload a photo.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** Opens the upload screen from the camera button and picks a photo there. */
    private UploadImageActivity pickAPhoto(MainActivity a) throws Exception {
        cameraButton(a).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The upload screen is told which gallery it uploads to through the type extra, "1" for
        // this one.
        assertEquals("1", next.getStringExtra("type"));
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class, next).setup().get();

        // the host: a photo picker is installed and reading photos is allowed
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "photos";
        picker.activityInfo.name = "photos.Pick";
        // Registers an activity that answers the pick Intent, so the package manager resolves it
        // to one app.
        shadowOf(upload.getPackageManager()).addResolveInfoForIntent(pick, picker);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppRun.pause();
        upload.findViewById(R.id.activity_upload_image_image_view).performClick();
        AppRun.pause();
        // The Pick a photo tile is a row of an AdapterView inside the bottom sheet, so it is
        // triggered with performItemClick at its own position.
        View tile = AppRun.find(upload.findViewById(R.id.activity_upload_image_bottom_sheet), "Pick a photo");
        AdapterView<?> tiles = (AdapterView<?>) tile.getParent();
        tiles.performItemClick(tile, tiles.getPositionForView(tile), 0);
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, chooser.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8 by 8 JPEG into the cache directory, so the Uri handed back as the
            // picked photo points at a readable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return upload;
    }

    /**
     * After a login no tip dialog appears. The upload ends with a toast, and the server stores the
     * new entry under id "4" with type "1" and the logged-in owner. The upload screen stays open
     * afterwards.
     */
    @Test
    public void uploadAPickedPhoto() throws Exception {
        MainActivity a = openLoggedIn("Mod of the Year");
        assertEquals(null, dialog(a, "loginTipsDialog"));
        UploadImageActivity upload = pickAPhoto(a);
        AppRun.touch(upload, upload.findViewById(android.R.id.content), "Upload");

        assertTrue(AppRun.waitFor(() -> "Your image was uploaded.".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> added = gallery().get("4");
        assertNotNull(added);
        assertEquals("anna@example.org", added.get("_owner"));
        assertEquals("1", added.get("type"));
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aFailedUploadClosesTheDialogAndSaysSo() throws Exception {
        UploadImageActivity upload = pickAPhoto(openLoggedIn("Mod of the Year"));
        // The server is stopped after the photo is picked, so only the upload request fails. The
        // test expects the time-out toast and no dialog left open.
        server.stop();
        AppRun.touch(upload, upload.findViewById(android.R.id.content), "Upload");

        AppRun.awaitToast(upload, R.string.str_time_out);
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(upload)));
    }
}
