/*
 * Adds an image button to the title bar whose click action depends on the current side menu
 * section. The constructor stores its four collaborators and calls init only when all of them are
 * non-null. If any is null, button stays null, so setVisible and setCameraMode need init to have
 * run. init adds the button hidden, and callers reveal it with setVisible.
 */
package at.evterel.viennavapeshow.views.navbar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.titlebar.TitleBarView;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.menu.ContentSwitcher;
import at.evterel.viennavapeshow.views.menu.SideMenuController;

public class NavButton {

    protected Context context;
    protected TitleBarView container;
    protected SideMenuController category;
    protected ContentSwitcher handlers;


    protected ImageView button = null;

    public NavButton(Context context, TitleBarView container, SideMenuController category, ContentSwitcher handlers) {
        this.context = context;
        this.container = container;
        this.category = category;
        this.handlers = handlers;
        if (this.context == null) {
            return;
        }
        if (this.container == null) {
            return;
        }
        if (this.category == null) {
            return;
        }
        if (this.handlers == null) {
            return;
        }
        init();
    }

    protected void init() {
        button = new ImageView(context);
        button.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#CCD1D9"), 3.0F));
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setImageResource(R.mipmap.icon_all_pois_navbar);
        // Horizontal padding of 5 dp on each side, converted to pixels; the vertical padding is
        // zero.
        button.setPadding((int) ScreenUtils.dpToPixels(context, 5.0F), 0, (int) ScreenUtils.dpToPixels(context, 5.0F), 0);
        container.addActionView(button);
        // Added hidden, so the button appears only in sections that call setVisible(true).
        button.setVisibility(View.GONE);
        button.setOnClickListener(new NavButtonClickListener(this));
    }

    public void setVisible(boolean visible) {
        if (visible) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * true selects icon_all_pois_navbar, the same icon init sets, and false selects icon_camera.
     */
    public void setCameraMode(boolean cameraMode) {
        if (cameraMode) {
            button.setImageResource(R.mipmap.icon_all_pois_navbar);
        } else {
            button.setImageResource(R.mipmap.icon_camera);
        }
    }

}
