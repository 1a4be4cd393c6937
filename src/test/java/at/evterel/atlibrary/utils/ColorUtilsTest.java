/*
 * Checks that ColorUtils reads six hex digits with or without a leading hash, gives 0 for text
 * that is no colour, and turns a prefix such as #4D into the alpha byte.
 */
package at.evterel.atlibrary.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void parseColorAcceptsMissingHashAndGivesZeroForGarbage() {
        assertEquals(Color.rgb(0xED, 0x55, 0x65), ColorUtils.parseColor("ED5565"));
        assertEquals(Color.WHITE, ColorUtils.parseColor("#FFFFFF"));
        assertEquals(0, ColorUtils.parseColor("not a colour"));
    }

    @Test
    public void prefixBecomesTheAlphaByte() {
        assertEquals(Color.argb(0x4D, 0xFF, 0xFF, 0xFF), ColorUtils.parseColorWithPrefix("#FFFFFF", "#4D"));
        // getTranslucent applies the same 4D alpha to a colour given without a hash.
        assertEquals(Color.argb(0x4D, 0x65, 0x6D, 0x78), ColorUtils.getTranslucent("656D78"));
        // An eight-digit colour with a prefix has ten digits and does not parse.
        assertEquals(0, ColorUtils.parseColorWithPrefix("#FF000000", "4D"));
    }
}
