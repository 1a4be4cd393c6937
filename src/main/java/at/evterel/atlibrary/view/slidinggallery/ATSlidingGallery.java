package at.evterel.atlibrary.view.slidinggallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Pages of views in a {@link SlidingViewPager}. It can slide by itself every 5 seconds, walking
 * to the last page and back; the current page is selected and the others are dimmed, and a tap on
 * a page reports the current position.
 */
public class ATSlidingGallery extends FrameLayout {

    SlidingViewPager viewPager;
    SlideHandler slideHandler = new SlideHandler(this);
    Runnable slideRunnable = new AutoSlideRunnable(this);
    ArrayList<View> pages = new ArrayList<View>();
    int slideDirection;
    boolean autoSlideEnabled;
    OnItemClickListener itemClickListener;
    int currentPosition;
    OnTouchEventListener touchEventListener;

    public ATSlidingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SlidingViewPager(context);
        viewPager.addOnPageChangeListener(new GalleryPageListener(this));
        viewPager.setOnTouchListener(new GalleryTouchListener(this));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Keeps the page at pos and the one sliding in after it fully shown and dims the rest.
     */
    final void fadeOutIrrelevantViewFor(int pos) {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setAlpha(i == pos || i == pos + 1 ? 1f : 0.5f);
        }
    }

    final void resetSelection() {
        for (View page : pages) {
            page.setSelected(false);
        }
    }

    final void selectPage(int position) {
        currentPosition = position;
        if (position < pages.size()) {
            pages.get(position).setSelected(true);
        }
    }
}
