/*
 * Builds a horizontal menu row: a square icon followed by a white title, on a translucent-white
 * selector background with 6 dp padding on every side. Icon sizes given in dp are turned into
 * pixels, and title sizes are applied as sp.
 */
package at.evterel.atlibrary.view.residemenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ScreenUtils;

public class MenuItemView extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;

    /**
     * Held in dp until initViews replaces it with pixels.
     */
    private int iconSize = 35;
    /**
     * In sp units.
     */
    private int titleSize = 18;
    private int bgColor = ColorUtils.getClear();

    public MenuItemView(Context context, int icon, String title) {
        super(context);
        initViews(context);
        iconView.setImageResource(icon);
        titleView.setText(title);
    }

    private void initViews(Context context) {

        // Converted first because the icon's layout params below take pixel sizes.
        iconSize = (int) ScreenUtils.dpToPixels(getContext(), iconSize);

        setOrientation(HORIZONTAL);
        // Pressed-state styling comes from this selector, and it is replaced by a flat colour if
        // setItemBgColor is called.
        setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#FFFFFF"), 3));
        setGravity(Gravity.CENTER_VERTICAL);

        // icon
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        addView(iconView);

        // title
        titleView = new TextView(getContext());
        FontUtils.applyDefaultFont(context, titleView);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setTextColor(ColorUtils.getWhite());
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(ColorUtils.getClear());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap separates the title from the icon.
        titleParams.setMargins((int) ScreenUtils.dpToPixels(context, 10), 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        addView(titleView);

        // The same 6 dp padding is set again by setItemBgColor.
        setPadding((int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6));
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setIconSize(int size) {
        // The size is in dp and is converted as in initViews; if the icon has no layout params the
        // call does nothing.
        if (iconView.getLayoutParams() != null) {
            iconSize = (int) ScreenUtils.dpToPixels(getContext(), size);
            iconView.getLayoutParams().width = iconSize;
            iconView.getLayoutParams().height = iconSize;
        }
    }

    /**
     * Replaces the selector background with a plain colour, so pressed styling is lost, then sets
     * the 6 dp padding used at construction again.
     */
    public void setItemBgColor(int c) {
        setBackgroundColor(c);
        setPadding((int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6),
                (int) ScreenUtils.dpToPixels(getContext(), 6));
    }

    /**
     * Takes a string resource id, unlike the constructor's plain text.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Size is in sp.
     */
    public void setTitleTextSize(int size) {
        titleSize = size;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
    }
}
