// Stand-in for the flipboard BottomSheet library (com.flipboard:bottomsheet-core), which can't be had
// here: a plain layout that shows one sheet view at its bottom edge over its content, with only the
// members this app calls.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the screen's content as its children. showWithSheetView puts a dimmed backdrop over the
 * content and the sheet at the bottom; a tap on the backdrop or dismissSheet takes both away.
 */
public class BottomSheetLayout extends FrameLayout {

    private View backdrop;
    private View sheetView;
    private boolean peekOnDismiss;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Kept for callers; this stand-in has no half-open state, so a dismissed sheet always closes
     * completely.
     */
    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    /**
     * Shows the given view as the sheet, replacing a sheet that is already shown.
     */
    public void showWithSheetView(View view) {
        if (sheetView != null) {
            removeView(sheetView);
        }
        if (backdrop == null) {
            backdrop = new View(getContext());
            backdrop.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSheet();
                }
            });
        }
        if (backdrop.getParent() == null) {
            addView(backdrop, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        sheetView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Takes the shown sheet and its backdrop away; does nothing while no sheet is shown.
     */
    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView = null;
        }
        if (backdrop != null && backdrop.getParent() != null) {
            removeView(backdrop);
        }
    }
}
