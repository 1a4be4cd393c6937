/*
 * Checks the logged-in user's own photo list and its detail pager against the local server. A
 * shared helper logs in, opens "My photos" and waits for both images. The tests then read the
 * rows, share an image, and vote on an image from the pager. Sharing is checked by unwrapping the
 * chooser intent the app starts. Voting is checked both in the server's stored data, read through
 * the gallery helper, and in the page's texts.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.usergallery2.UserGalleryJobsTest;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnGalleryJobsTest {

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
    private Map<String, Map<String, Object>> gallery() {
        return (Map<String, Map<String, Object>>) server.data().get("user_gallery");
    }

    /** Logs in, opens "My photos" from the account section and waits for the user's images. */
    private OwnGalleryActivity openOwnImages() throws Exception {
        MainActivity a = UserGalleryJobsTest.openLoggedIn("Account");
        AppRun.click(AppRun.section(a).getView(), "My photos");
        OwnGalleryActivity own = Robolectric.buildActivity(OwnGalleryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = own.findViewById(R.id.activity_own_gallery_recycler_view);
        // Two rows means both of the account's images have loaded.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2));
        return own;
    }

    private static String sharedText(android.app.Activity activity) {
        // The app wraps its share in a chooser, so the real ACTION_SEND intent sits inside the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void ownImagesAreListedAndShared() throws Exception {
        OwnGalleryActivity own = openOwnImages();
        RecyclerView list = own.findViewById(R.id.activity_own_gallery_recycler_view);
        // Texts are flattened row by row as name, code and votes, so A1 has 3 votes and A2 has 5.
        assertEquals(Arrays.asList("Anna", "A1", "3", "Anna", "A2", "5"), AppRun.texts(list));

        // The second row's share button shares code A2. Its message names a different contest than
        // the first image's, so the text is built for each image.
        list.getChildAt(1).findViewById(R.id.view_own_gallery_list_item_share_btn).performClick();
        assertEquals("Vote for my photo in the Liquid of the Year contest! My code: A2", sharedText(own));
    }

    @Test
    public void ownImageDetailPagerVotesAndShares() throws Exception {
        OwnGalleryActivity own = openOwnImages();
        RecyclerView list = own.findViewById(R.id.activity_own_gallery_recycler_view);
        list.getChildAt(0).performClick();
        OwnGalleryDetailsActivity details = Robolectric.buildActivity(OwnGalleryDetailsActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        UserGalleryJobsTest.stopBehind(own);
        ViewPager pager = details.findViewById(R.id.view_gallery_details_pager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = details.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList("Image 1 of 2", "Anna", "A1", "3")));

        // Tapping the vote count "3" sends a vote. The server then stores the count as the string
        // "4", and the page shows 4.
        AppRun.tap(page, "3");
        assertTrue(AppRun.waitFor(() -> "4".equals(gallery().get("1").get("votes")) && AppRun.texts(page).contains("4")));

        AppRun.pause();
        pager.findViewById(R.id.view_own_gallery_details_view_share_btn).performClick();
        assertEquals("Vote for my photo in the Mod of the Year contest! My code: A1", sharedText(details));
    }
}
