/*
 * Robolectric tests of the news section, which MainActivity shows first on start, loading from a
 * local server that each test starts in setUp and stops in tearDown. Before any test acts, the
 * newsList helper waits for a known item, so later steps do not race the first load. The tests
 * cover pull to refresh after the server data changes, a refresh while the server is stopped, and
 * the detail pager opened from a tapped item.
 */
package at.evterel.viennavapeshow.views.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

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
public class NewsJobsTest {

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

    /** News is the first section: the start shows it. */
    private View newsList(MainActivity activity) throws InterruptedException {
        View list = AppRun.section(activity).getView();
        // Polls until the known first item is in the list; the assertion fails the test if it
        // never shows.
        assertTrue(AppRun.waitFor(() -> AppRun.find(list, "Doors open at 10:00") != null));
        return list;
    }

    @Test
    public void newsListShowsTheServersNews() throws Exception {
        MainActivity activity = AppRun.start();
        View list = newsList(activity);

        assertNotNull(AppRun.find(list, "Liquid of the year"));
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.view_news_swipe_refresh_layout)).isRefreshing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullToRefreshShowsNewNews() throws Exception {
        MainActivity activity = AppRun.start();
        View list = newsList(activity);
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("news")).get("1")).put("title", "Doors open at 9:00");

        // The title of news 1 was just changed in the server data, so the new title can only
        // appear through a reload.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.view_news_swipe_refresh_layout);
        AppRun.pullToRefresh(refresh);

        assertTrue(AppRun.waitFor(() -> AppRun.find(list, "Doors open at 9:00") != null));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedRefreshKeepsTheListAndStopsTheSpinner() throws Exception {
        MainActivity activity = AppRun.start();
        View list = newsList(activity);
        // With the server stopped the refresh cannot load, and the list already on screen must
        // survive the failure.
        server.stop();

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.view_news_swipe_refresh_layout);
        AppRun.pullToRefresh(refresh);

        assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
        // The failure is reported by a toast with the app's time-out string, checked against the
        // latest toast Robolectric recorded.
        assertTrue(AppRun.waitFor(() -> activity.getString(R.string.str_time_out).equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(AppRun.find(list, "Doors open at 10:00"));
    }

    @Test
    public void tappingAnItemOpensItsDetailAndSwipingShowsTheOthers() throws Exception {
        MainActivity activity = AppRun.start();
        AppRun.click(newsList(activity), "Liquid of the year");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_news_details_pager);
        // "Liquid of the year" is the second of two items, so the pager opens at index 1 and its
        // header reads "News 2 of 2".
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.texts(root).contains("News 2 of 2"));
        assertNotNull(AppRun.find(root, "Vote for your favourite."));
        // The body text is matched exactly, including its two trailing line breaks.
        assertTrue(AppRun.texts(root).contains("Upload a photo and collect votes.\n\n"));

        pager.setCurrentItem(0);
        // An always-true condition: waitFor is called only to give the page change a pass before
        // the texts are read.
        AppRun.waitFor(() -> true);
        assertTrue(AppRun.texts(root).contains("News 1 of 2"));
        assertNotNull(AppRun.find(root, "Welcome to the show."));
    }
}
