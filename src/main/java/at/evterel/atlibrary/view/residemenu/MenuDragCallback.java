/*
 * Lets ViewDragHelper move the menu's content view only sideways, between its resting left edge
 * and that edge plus the slide range. Each move is reported to the menu, and on release the view
 * settles fully open or closed. Once dragging goes idle, the slide offset decides the opened flag
 * and which event is dispatched.
 */
package at.evterel.atlibrary.view.residemenu;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * The callback of drag and drop.
 */
class MenuDragCallback extends ViewDragHelper.Callback {
    final ResideMenu menu;

    MenuDragCallback(ResideMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Capture needs the menu not drag-locked and the child's params marked draggable.
        return !menu.dragLocked && ((MenuLayoutParams) child.getLayoutParams()).draggable;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        menu.onContentDragged(left);
        menu.invalidate();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        MenuLayoutParams lp = (MenuLayoutParams) menu.contentView.getLayoutParams();
        int minLeft = menu.getPaddingLeft() + lp.leftMargin;
        int maxLeft = minLeft + menu.slideRange;
        // Example: minLeft 0 and slideRange 300 turn a requested 350 into 300 and a requested -20
        // into 0.
        return Math.min(Math.max(left, minLeft), maxLeft);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        MenuLayoutParams lp = (MenuLayoutParams) releasedChild.getLayoutParams();
        int leftOffset = menu.getPaddingLeft() + lp.leftMargin;
        // A rightward fling opens the menu. With no horizontal velocity it opens only if more than
        // half slid, and any leftward fling closes it.
        if (xvel > 0 || (xvel == 0 && menu.slideOffset > 0.5f))
            leftOffset += menu.slideRange;
        menu.dragHelper.settleCapturedViewAt(leftOffset, releasedChild.getTop());
        menu.invalidate();
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        menu.onDragStarted();
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        menu.dragHelper.captureChildView(menu.contentView, pointerId);
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        return menu.slideRange;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // The state argument is ignored and the helper is queried directly. An offset of exactly 0
        // counts as closed, and any other value as open.
        if (menu.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            if (menu.slideOffset == 0) {
                menu.restoreContentView(menu.contentView);
                menu.dispatchOnClosed(menu.contentView);
                menu.opened = false;
            } else {
                menu.dispatchOnOpened(menu.contentView);
                menu.opened = true;
            }
        }
    }
}
