/*
 * Animates ViewPager pages: the centred page and its neighbours shrink toward 85% scale and fade
 * toward 50% opacity as they move off centre. Pages more than one width away are hidden.
 */
package at.evterel.viennavapeshow.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            // this is the page to left
            view.setAlpha(0);
        } else if (position <= 1) {
            // position is the page's offset in page widths, with 0 meaning centred. For example,
            // position 0.1 gives scale 0.9 and alpha 0.5 + (0.05/0.15)·0.5 ≈ 0.67. Any |position|
            // of 0.15 or more is held at scale 0.85 and alpha 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)));
        } else {
            view.setAlpha(0);
        }
    }

}
