/*
 * Checks DeviceUtils.isDebounced, which is false for a tap that counts and true for one that comes
 * too soon after the last counted tap.
 */
package at.evterel.atlibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void aTapCountsOnlyWhenTheGapSinceTheLastCountedTapIsLongEnough() {
        // Ten seconds of clock first, so the first tap lies far enough from any earlier one to
        // count.
        SystemClock.sleep(10_000);
        assertFalse(DeviceUtils.isDebounced());
        assertTrue(DeviceUtils.isDebounced());
        SystemClock.sleep(400);
        // Ignored taps do not restart the wait: 700 ms after the counted tap passes.
        assertTrue(DeviceUtils.isDebounced());
        SystemClock.sleep(300);
        assertFalse(DeviceUtils.isDebounced());

        SystemClock.sleep(499);
        // At 499 ms the tap is still inside a 500 ms wait; one more millisecond and it counts.
        assertTrue(DeviceUtils.isDebounced(500));
        SystemClock.sleep(1);
        assertFalse(DeviceUtils.isDebounced(500));
    }
}
