/*
 * Checks BookingActivity, reached from MainActivity's "Book tickets" button. setUp checks that the
 * started intent names BookingActivity and builds the activity from it. Each ticket page is one
 * fragment in booking.fragments, indexed by pager position, and the indicator shows the position
 * starting from 1. buyOn checks that "Buy ticket" opens the page's link in the browser.
 */
package at.evterel.viennavapeshow.views.booking;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    private LocalServer server;
    private BookingActivity booking;

    /** Starts the program and taps the floating booking button. */
    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        MainActivity main = AppRun.start();
        AppRun.click(main.getWindow().getDecorView(), "Book tickets");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), next.getComponent().getClassName());
        booking = Robolectric.buildActivity(BookingActivity.class, next).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    private View page(int position) {
        return booking.fragments.get(position).getView();
    }

    /**
     * Expects an ACTION_VIEW intent carrying exactly the given link.
     */
    private void buyOn(int position, String url) {
        AppRun.touch(booking, page(position), "Buy ticket");
        Intent browser = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    @Test
    public void standardTicketOpensItsLinkInTheBrowser() throws Exception {
        // Position 0 shows as "1 / 4" on the indicator.
        assertTrue(AppRun.texts(booking.findViewById(R.id.activity_booking_view_pager_indicator)).contains("1 / 4"));
        assertTrue(AppRun.texts(page(0)).contains("Day ticket"));
        assertTrue(AppRun.texts(page(0)).contains("15"));

        buyOn(0, "http://www.oeticket.com/tickets.html?affiliate=B38&kuid=&jumpIn=yTix&hideArtist=true&action=tickets&doc=artistPages/tickets&from=erdetaila&fun=artist&key=1564196$7130871&language=de");
    }

    @Test
    public void vipTabShowsItsTicketAndOpensItsLink() throws Exception {
        ((ViewPager) booking.findViewById(R.id.activity_booking_view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppRun.texts(booking.findViewById(R.id.activity_booking_view_pager_indicator)).contains("3 / 4"));
        assertTrue(AppRun.texts(page(2)).contains("VIP ticket"));
        assertTrue(AppRun.texts(page(2)).contains("129"));
        buyOn(2, "http://www.oeticket.com/vienna-vape-show-wien-Tickets.html?affiliate=B38&doc=artistPages%2Ftickets&fun=artist&action=tickets&key=1564196%247127716&jumpIn=yTix&kuid=&hideArtist=true&from=erdetaila");
    }
}
