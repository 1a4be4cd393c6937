/*
 * Wraps a vertical LinearLayout as its single scrolling child, with the zoom view always inserted
 * first and content views after it. The touch handler enlarges the zoom view only while the list
 * is at the top and the finger has moved down. On release or cancel it animates the scale back to
 * 1.
 */
package at.evterel.viennavapeshow.customview.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a header (the zoom view) above its scrolling content. Pulling down while
 * scrolled to the top enlarges the header; releasing returns it to its normal size.
 */
public class PullToZoomScrollView extends ScrollView {

    private final LinearLayout container;
    private View zoomView;
    /**
     * A negative value means no pull is being tracked; it is set on the first move seen at the top
     * and reset on release.
     */
    private float startY = -1;

    public PullToZoomScrollView(Context context) {
        this(context, null);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View view) {
        if (zoomView != null) container.removeView(zoomView);
        zoomView = view;
        // Index 0 keeps the header above content views added before or after it.
        container.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollContentView(View view) {
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The start point is taken at the first move made at the top, not at touch
                        // down, so a pull is measured from where scrolling reached the top.
                        if (startY < 0) startY = ev.getY();
                        float pull = ev.getY() - startY;
                        if (pull > 0 && zoomView.getHeight() > 0) {
                            // The header grows by half the pull relative to its height: a 200 px
                            // header pulled 100 px scales to 1 + 100 / 400 = 1.25.
                            float scale = 1f + pull / (2f * zoomView.getHeight());
                            // The top edge stays fixed and the header grows downward; the
                            // horizontal pivot is left at its default.
                            zoomView.setPivotY(0);
                            zoomView.setScaleX(scale);
                            zoomView.setScaleY(scale);
                            // Consuming the move here stops ScrollView from also scrolling while
                            // the header is enlarged.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Returns to normal size over 200 ms whether or not a pull happened.
                    zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
