/*
 * Margin layout params for the menu's children that also read layout_weight from XML and carry
 * package-level drag, pin and layer-paint state for the menu.
 */
package at.evterel.atlibrary.view.residemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MenuLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Only layout_weight is looked up, so index 0 of the styled array below is that attribute.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.layout_weight
    };

    /**
     * Weight read from the layout_weight attribute.
     */
    public float weight = 0;

    boolean draggable;
    boolean pinned;
    Paint layerPaint;

    /**
     * The default fills the parent both ways.
     */
    public MenuLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public MenuLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);

        final TypedArray array = c.obtainStyledAttributes(attrs, ATTRS);
        weight = array.getFloat(0, 0);
        array.recycle();
    }

    public MenuLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public MenuLayoutParams(ViewGroup.MarginLayoutParams lp) {
        super(lp);
    }
}
