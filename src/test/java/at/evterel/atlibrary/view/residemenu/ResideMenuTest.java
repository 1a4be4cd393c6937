/*
 * Tests ResideMenu with a menu layer and a content layer as its children. openMenu and closeMenu
 * slide the content through the ViewDragHelper, which moves only when computeScroll is called. So
 * the tests step the clock and call it until the helper is idle. The listener's progress and its
 * opened and closed calls are recorded, and a drag must move the content only while the menu is
 * slidable.
 */
package at.evterel.atlibrary.view.residemenu;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResideMenuTest {

    private ResideMenu menu;
    private View content;
    private final List<String> events = new ArrayList<>();
    /**
     * Starts at -1 so a progress never reported fails both the check for 0 and the one for 1.
     */
    private float lastProgress = -1;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new ResideMenu(activity);
        content = new FrameLayout(activity);
        menu.addView(new FrameLayout(activity), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content is added second and is the view the tests expect to slide.
        menu.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu.setResideMenuStyle(1);
        menu.setResideMenuListener(new ResideMenuListener() {
            @Override
            public void onProgress(View contentView, float progress) {
                lastProgress = progress;
            }

            @Override
            public void onOpened(View contentView) {
                events.add("opened");
            }

            @Override
            public void onClosed(View contentView) {
                events.add("closed");
            }
        });
        activity.setContentView(menu);
        // Lets the first layout pass run; the first test expects slideRange to be positive by
        // then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() {
        // At most 200 frames of 16 ms, about 3.2 s of clock, so a helper that never goes idle ends
        // the loop instead of hanging the test.
        for (int i = 0; i < 200 && menu.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            menu.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAndCloseSlideTheContentAndTellTheListener() {
        assertTrue(menu.slideRange > 0);
        assertFalse(menu.isOpened());

        menu.openMenu();
        settle();
        assertTrue(menu.isOpened());
        // Fully open, the content's left edge is at slideRange, it is scaled to 0.75 and the last
        // progress is 0.
        assertEquals(menu.slideRange, content.getLeft());
        assertEquals(0.75f, content.getScaleX(), 0.01f);
        assertEquals(0f, lastProgress, 0.01f);

        menu.closeMenu();
        settle();
        assertFalse(menu.isOpened());
        assertEquals(0, content.getLeft());
        assertEquals(1f, content.getScaleX(), 0.01f);
        // Progress runs opposite to openness: 1 once closed, 0 once open.
        assertEquals(1f, lastProgress, 0.01f);
        assertEquals("[opened, closed]", events.toString());
    }

    @Test
    public void dragMovesTheContentOnlyWhenSlidable() {
        drag();
        assertTrue(content.getLeft() > 0);
        // Cancel ends the drag gesture before closeMenu brings the content back to 0.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        menu.closeMenu();
        settle();

        menu.setMenuSlidable(false);
        drag();
        assertEquals(0, content.getLeft());
    }

    /**
     * Down at x 50, then ten moves 20 px and 20 ms apart up to x 250: a 200 px drag to the right
     * with no up event.
     */
    private void drag() {
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int i = 1; i <= 10; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50 + i * 20, 200, 0));
        }
    }
}
