/*
 * Checks the Liquid of the Year gallery: the order of the grid on its default and vote tabs, the
 * detail pager opened from a grid entry, and a vote cast from that pager. The helpers come from
 * the Mod of the Year test class and are imported statically. setUp adds a second user's entry of
 * type "2" so the grid holds two entries.
 */
package at.evterel.viennavapeshow.views.usergallery;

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
import at.evterel.viennavapeshow.views.gallery.own.OwnGalleryDetailsActivity;
import localserver.LocalServer;

import static at.evterel.viennavapeshow.views.usergallery2.UserGalleryJobsTest.addBensImage;
import static at.evterel.viennavapeshow.views.usergallery2.UserGalleryJobsTest.grid;
import static at.evterel.viennavapeshow.views.usergallery2.UserGalleryJobsTest.stopBehind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserGalleryJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Type "2" files the added entry in this gallery, with code L3 and 9 votes, against the
        // first entry's A2 and 5 votes.
        addBensImage(server, "2", "L3", "9", "photo1.png");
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

    @Test
    public void liquidOfTheYearTabsAndDetailPagerWithVote() throws Exception {
        MainActivity a = AppRun.open("Liquid of the Year");
        View section = AppRun.section(a).getView();
        // By default the first entry leads. The vote tab sorts by votes, putting 9 ahead of 5.
        assertEquals(Arrays.asList("Anna", "A2", "5", "Ben", "L3", "9"), grid(a, 2));
        AppRun.pause();
        section.findViewById(R.id.view_mod_gallery_tab_vote_btn).performClick();
        assertEquals(Arrays.asList("Ben", "L3", "9", "Anna", "A2", "5"), grid(a, 2));

        RecyclerView list = section.findViewById(R.id.view_mod_gallery_recycler_view);
        AppRun.pause();
        // After the vote sort, child 1 is the 5-vote entry, so the pager opens on image 2 of 2.
        list.getChildAt(1).performClick();
        OwnGalleryDetailsActivity details = Robolectric.buildActivity(OwnGalleryDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The main screen is paused and stopped, as the system does when the details screen covers
        // it.
        stopBehind(a);
        ViewPager pager = details.findViewById(R.id.view_gallery_details_pager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = details.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList("Image 2 of 2", "Anna", "A2", "5")));

        // Tapping the vote count "5" sends one vote. The server's stored count becomes "6", and
        // the page then shows the new number.
        AppRun.tap(page, "5");
        assertTrue(AppRun.waitFor(() -> "6".equals(gallery().get("2").get("votes"))));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("6")));
    }
}
