/*
 * Checks the galleries section end to end against the local server. The test opens "Galleries",
 * waits for the server's gallery to be listed, and taps its row. It then starts that gallery's
 * screen and taps the second image of its one row, which leads to the detail pager. Each next
 * screen is built with Robolectric from the intent the previous screen recorded as started. A
 * second test covers a detail screen that is restored before any galleries have loaded.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.gallery.galleries.GalleryActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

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

    @Test
    public void galleriesListOneGalleryAndItsDetailPager() throws Exception {
        MainActivity a = AppRun.open("Galleries");
        View section = AppRun.section(a).getView();
        // The list fills only after the server answers, so the wait has to succeed before the
        // other texts are checked.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Opening day")));
        assertTrue(AppRun.texts(section).containsAll(java.util.Arrays.asList("Pictures of the first day", "Stage", "Talks and contests")));

        ListView list = section.findViewById(R.id.view_galleries_listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap does not launch anything by itself; the started intent is read from the shadow
        // and then run by hand on the next line.
        Intent next = shadowOf(a).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        assertTrue(AppRun.texts(gallery.findViewById(android.R.id.content)).contains("Opening day"));
        ListView rows = gallery.findViewById(R.id.view_galleries_listView);
        assertEquals(1, rows.getAdapter().getCount());

        // Row 0 is built straight from the adapter with no recycled view, so the image inside it
        // can be clicked.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.view_gallery_listView_item_type_1_image_2).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        GalleryDetailsActivity details = Robolectric.buildActivity(GalleryDetailsActivity.class, detail).setup().get();
        ViewPager pager = details.findViewById(R.id.view_gallery_details_pager);
        // The pager holds both images of the row, and the tapped second image opens at index 1.
        // Indexes start at zero, so the screen shows it as "Image 2 of 2".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.texts(details.findViewById(android.R.id.content)).contains("Image 2 of 2"));
    }

    @Test
    public void aDetailPagerRestoredBeforeTheGalleriesAreLoadedCloses() throws Exception {
        assertTrue(AppRun.restoredScreenCloses(GalleryDetailsActivity.class));
    }
}
