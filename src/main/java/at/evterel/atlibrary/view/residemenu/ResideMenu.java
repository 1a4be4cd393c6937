package at.evterel.atlibrary.view.residemenu;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide-out menu: the first child (the menu and its background) stays put, the last child (the
 * content) is dragged or slid to the right to show the menu behind it. In style 1 the content
 * also shrinks as it slides. A fling or a release past halfway opens the menu, anything else
 * closes it; a tap on the content of an open menu closes it.
 */
public class ResideMenu extends ViewGroup {

    /**
     * Minimum fling velocity in dp per second.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * Part of the width the content slides to the right when the menu is open.
     */
    private static final float SLIDE_PART = 0.6f;

    /**
     * Size of the content, in style 1, when the menu is open.
     */
    private static final float OPEN_SCALE = 0.75f;

    boolean dragLocked = false;
    View contentView;
    int slideRange;
    /**
     * 0 closed, 1 open.
     */
    float slideOffset = 0;
    final ViewDragHelper dragHelper;
    boolean opened = false;
    final List<DetachViewTask> detachViewTasks = new ArrayList<>();

    private final ViewLayoutUpdater layoutUpdater;
    private ResideMenuListener listener;
    private int style = 0;
    private boolean firstLayout = true;
    private float downX;
    private float downY;

    public ResideMenu(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 0.5f, new MenuDragCallback(this));
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
        layoutUpdater = Build.VERSION.SDK_INT >= 17 ? new PaintLayoutUpdater() : new DefaultLayoutUpdater();
    }

    /**
     * 0: the content only slides; 1: it slides and shrinks.
     */
    public void setResideMenuStyle(int style) {
        this.style = style;
        applyStyle();
    }

    /**
     * False stops dragging; openMenu and closeMenu still work.
     */
    public void setMenuSlidable(boolean slidable) {
        dragLocked = !slidable;
    }

    public void setResideMenuListener(ResideMenuListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu() {
        slideTo(1f);
    }

    public void closeMenu() {
        slideTo(0f);
    }

    private void slideTo(float offset) {
        if (contentView == null) {
            return;
        }
        if (firstLayout) {
            // Not laid out yet: the first layout puts the content where it belongs.
            slideOffset = offset;
            applyStyle();
            if (offset == 0) {
                dispatchOnClosed(contentView);
            } else {
                dispatchOnOpened(contentView);
            }
            opened = offset != 0;
            return;
        }
        MenuLayoutParams lp = (MenuLayoutParams) contentView.getLayoutParams();
        int left = (int) (getPaddingLeft() + lp.leftMargin + offset * slideRange);
        if (dragHelper.smoothSlideViewTo(contentView, left, contentView.getTop())) {
            onDragStarted();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void onContentDragged(int left) {
        MenuLayoutParams lp = (MenuLayoutParams) contentView.getLayoutParams();
        slideOffset = (float) (left - getPaddingLeft() - lp.leftMargin) / slideRange;
        applyStyle();
        // The listener counts the other way: 1 is closed, 0 is open.
        if (listener != null) {
            listener.onProgress(contentView, 1 - slideOffset);
        }
    }

    /**
     * The content gets a drawing layer while it moves; restoreContentView drops it again.
     */
    void onDragStarted() {
        ViewCompat.setLayerType(contentView, View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * The content is back in place: its layer is dropped on the next animation frame.
     */
    void restoreContentView(View view) {
        DetachViewTask task = new DetachViewTask(this, view);
        detachViewTasks.add(task);
        ViewCompat.postOnAnimation(this, task);
    }

    void dispatchOnOpened(View view) {
        if (listener != null) {
            listener.onOpened(view);
        }
    }

    void dispatchOnClosed(View view) {
        if (listener != null) {
            listener.onClosed(view);
        }
    }

    void redrawChild(View child) {
        layoutUpdater.updateLayout(this, child);
    }

    private void applyStyle() {
        if (contentView == null) {
            return;
        }
        float scale = style == 1 ? 1 - (1 - OPEN_SCALE) * slideOffset : 1;
        contentView.setPivotX(0);
        contentView.setPivotY(contentView.getHeight() / 2f);
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }

    /**
     * The last child added is the content, the only one that can be dragged.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        for (int i = 0; i < getChildCount(); i++) {
            ((MenuLayoutParams) getChildAt(i).getLayoutParams()).draggable = i == getChildCount() - 1;
        }
        contentView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
            int w = width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
            int h = height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
        slideRange = (int) (width * SLIDE_PART);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + (lp.draggable ? (int) (slideOffset * slideRange) : 0);
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        firstLayout = false;
        applyStyle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
        // Run what is still pending now; each task removes itself from the list.
        for (DetachViewTask task : new ArrayList<>(detachViewTasks)) {
            task.run();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTap = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // While the menu is open a touch on the content is the menu's (a tap closes it).
            interceptTap = slideOffset > 0 && contentView != null
                    && dragHelper.isViewUnder(contentView, (int) downX, (int) downY);
        }
        return dragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideOffset > 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            int slop = dragHelper.getTouchSlop();
            if (dx * dx + dy * dy < slop * slop && dragHelper.isViewUnder(contentView, (int) ev.getX(), (int) ev.getY())) {
                closeMenu();
            }
        }
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MenuLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MenuLayoutParams((MarginLayoutParams) p) : new MenuLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MenuLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MenuLayoutParams(getContext(), attrs);
    }
}
