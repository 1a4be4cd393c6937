/*
 * Checks the venue facts section, which is built from the server's hotel_amenities data. Some
 * tests change that data through the facts helper before the section is opened, so the first load
 * already sees the change. The tests then assert on the section's texts, its card icons, its
 * slideshow pager and which zones are visible. The activity is kept in a field so that tearDown
 * can remove the section. Removing it stops the slideshow's timer.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HotelFacilityJobsTest {

    private LocalServer server;
    /**
     * Set only by openFacts, so it stays null in any test that never opened the section.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // leaving the page stops the slideshow's timer, which would move the pager on in later tests
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(AppRun.section(activity)).commitNow();
        }
        server.stop();
        AppRun.forgetContent();
    }

    private View openFacts() throws Exception {
        // Storing the activity here is what lets tearDown find the section to remove.
        activity = AppRun.open("Venue facts");
        View page = AppRun.section(activity).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Show hall and hotel Messeplatz")));
        return page;
    }

    private Map<String, Object> facts(String key) {
        // Returns the live nested map for one amenity key. Changing it changes what the server
        // sends from then on.
        return (Map<String, Object>) ((Map<String, Object>) server.data().get("hotel_amenities")).get(key);
    }

    @Test
    public void venueFactsShowTheServersTextsAndSlideshow() throws Exception {
        View page = openFacts();

        List<String> texts = AppRun.texts(page);
        // The second text on the page begins with the stars line followed by the address line.
        assertTrue(texts.get(1).startsWith("Stars: 4\nAddress: Messeplatz 1, Wien, 1020, Austria\n"));
        assertTrue(texts.contains("Right by the Prater park, underground station Messe-Prater (U2) at the door, 10 minutes to the city centre."));
        assertTrue(texts.contains("Wellness"));
        // one icon per accepted card: dc, visa, mcec, ae, maestro
        assertEquals(5, ((ViewGroup) page.findViewById(R.id.view_hotel_facility_hotel_payment_icon_zone)).getChildCount());
        // the server's two main images and two more, and the slideshow moves on by itself
        ViewPager slideshow = (ViewPager) page.findViewById(R.id.view_hotel_facility_gallery_viewpager);
        assertEquals(4, slideshow.getAdapter().getCount());
        // Index 0 is shown first, so reaching index 1 with no touch shows that the slideshow
        // advances by itself.
        assertTrue(AppRun.waitFor(() -> slideshow.getCurrentItem() == 1));
    }

    @Test
    public void theSkiZoneNamesEachWayToTheSlopes() throws Exception {
        Map<String, Object> ski = facts("ski");
        ski.put("noskhotel", false);
        for (String way : new String[] {"slopesbycar", "slopesbyshuttle", "slopesbybus"}) {
            Map<String, Object> distance = new HashMap<>();
            // Each distance is the length of its key: slopesbycar gives 11, slopesbyshuttle gives
            // 15 and slopesbybus gives 11. This makes every line's number predictable.
            distance.put("distance", way.length());
            distance.put("unit", "km");
            ski.put(way, distance);
        }

        String lines = String.join("\n", AppRun.texts(openFacts()));
        // The number and "km" are joined by a no-break space (U+00A0), not an ordinary space.
        assertTrue(lines, lines.contains("Slopes by car: 11\u00A0km\n"));
        // The shuttle line does not end after the unit. It goes on with ". (", unlike the car and
        // bus lines.
        assertTrue(lines, lines.contains("Slopes by shuttle: 15\u00A0km. ("));
        assertTrue(lines, lines.contains("Slopes by bus: 11\u00A0km\n"));
    }

    @Test
    public void zonesTheServerMarksAsNotOfferedAreHidden() throws Exception {
        // Both flags are set before the section opens, so the first load hides the zones.
        facts("wellness").put("nowellness", true);
        facts("payment").put("noccaccepted", true);

        View page = openFacts();

        assertEquals(View.GONE, page.findViewById(R.id.view_hotel_facility_hotel_wellness_zone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_hotel_facility_hotel_payment_zone).getVisibility());
        assertFalse(AppRun.texts(page).contains("Wellness"));
    }
}
