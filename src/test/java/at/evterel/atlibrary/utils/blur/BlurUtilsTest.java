package at.evterel.atlibrary.utils.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurUtilsTest {

    /** 20 x 20: the left 10 columns black, the right 10 white. */
    private static Bitmap halfBlackHalfWhite() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void blursTheEdgeIntoANewBitmapAndLeavesTheSourceAlone() {
        Bitmap src = halfBlackHalfWhite();
        Bitmap blurred = BlurUtils.blur(src, 3, false);

        assertNotSame(src, blurred);
        assertEquals(Color.BLACK, src.getPixel(9, 5));
        // Weights 1,2,3,4,3,2,1 around x = 9; the white ones (x = 10..12) weigh 6 of 16.
        assertEquals(Color.rgb(95, 95, 95), blurred.getPixel(9, 5));
        // Mirrored at x = 10, where the black ones weigh 6 of 16: 255 * 10 / 16, rounded down.
        assertEquals(Color.rgb(159, 159, 159), blurred.getPixel(10, 5));
        // Far from the edge, and at the borders, nothing changes.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 19));
    }

    @Test
    public void reusesTheSourceWhenAllowed() {
        Bitmap src = halfBlackHalfWhite();
        assertSame(src, BlurUtils.blur(src, 3, true));
        assertEquals(Color.rgb(95, 95, 95), src.getPixel(9, 5));
    }
}
