/*
 * Tests ActivityHelper together with TransitionLauncher and TransitionOptions. A launch must put
 * the tapped view's rectangle into the started intent beside the intent's own extras. The activity
 * built from that intent zooms in on setup, and on close zooms back, finishing only once that
 * animation has run. With no rectangle in the intent, the exit finishes at once.
 */
package at.evterel.atlibrary.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import at.evterel.atlibrary.transition.TransitionLauncher;
import at.evterel.atlibrary.transition.TransitionOptions;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    /**
     * Builds a started, resumed and visible activity whose content is an empty FrameLayout, so
     * views added under android.R.id.content get a real screen location.
     */
    private static Activity withContent(Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class, intent).create();
        controller.get().setContentView(new FrameLayout(controller.get()));
        return controller.start().resume().visible().get();
    }

    @Test
    public void launchCarriesTheTappedRectangleAndCloseZoomsBackThenFinishes() {
        Activity source = withContent(new Intent());
        View tapped = new View(source);
        ((FrameLayout) source.findViewById(android.R.id.content)).addView(tapped, new FrameLayout.LayoutParams(40, 30));
        int[] location = new int[2];
        tapped.getLocationOnScreen(location);

        Intent intent = new Intent(source, Activity.class).putExtra("position", 3);
        TransitionLauncher.startActivity(source, intent, TransitionOptions.create(source, tapped, 5, 7, 40, 30).toBundle());
        Intent started = shadowOf(source).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("position", 0));
        // Left and top are the view's screen position plus the offsets 5 and 7, so a view at
        // screen x 0 gives a left of 5.
        assertEquals(location[0] + 5, started.getIntExtra(TransitionOptions.KEY_LEFT, -1));
        assertEquals(location[1] + 7, started.getIntExtra(TransitionOptions.KEY_TOP, -1));
        assertEquals(40, started.getIntExtra(TransitionOptions.KEY_WIDTH, -1));

        Activity details = withContent(started);
        ActivityHelper helper = new ActivityHelper();
        helper.setup(details, 0);
        // One second of main-looper time lets the enter animation end before close begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        helper.close(details);
        // close only starts the exit animation; finishing waits until the looper has run it.
        assertFalse(details.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(details.isFinishing());
    }

    @Test
    public void withoutARectangleCloseFinishesAtOnce() {
        Activity activity = withContent(new Intent());
        ActivityHelper helper = new ActivityHelper();
        // The plain intent has no rectangle, so there is nothing to zoom back to.
        helper.animateEnter(activity, 0);
        helper.animateExit(activity);
        assertTrue(activity.isFinishing());
    }
}
