/*
 * Checks that PendingAnimation's bounce-in makes a gone view visible at once and starts it one
 * screen width off on the side it comes from. Once the animation has run on the main looper, the
 * view must rest in place and be fully opaque.
 */
package at.evterel.atlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingAnimationTest {

    @Test
    public void bounceInShowsTheGoneViewAndEndsInPlace() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setVisibility(View.GONE);

        new PendingAnimation().animate(view, AnimationType.BOUNCE_IN_RIGHT);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Bounce-in from the right starts one screen width to the right; 0.5 px allows for
        // rounding.
        assertEquals(screenWidth(), view.getTranslationX(), 0.5f);

        // Two seconds of looper time run the animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, view.getTranslationX(), 0.01f);
        assertEquals(1f, view.getAlpha(), 0.01f);
    }

    @Test
    public void bounceInLeftStartsBeyondTheLeftEdge() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setVisibility(View.GONE);

        new PendingAnimation().animate(view, AnimationType.BOUNCE_IN_LEFT);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(-screenWidth(), view.getTranslationX(), 0.5f);
    }

    /**
     * The screen width in pixels from the application's display metrics, which is how far the view
     * starts from its place.
     */
    private static int screenWidth() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
