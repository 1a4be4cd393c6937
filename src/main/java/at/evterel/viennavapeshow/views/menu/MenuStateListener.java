/*
 * Keeps SideMenuController's menuOpen flag and toggle drawable in step with the ResideMenu
 * callbacks. The drawable's progress follows the menu animation, and its flip state changes only
 * near the ends of the range.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.view.residemenu.ResideMenuListener;

/**
 * Menu state listener.
 */
class MenuStateListener implements ResideMenuListener
{

    final SideMenuController controller;

    MenuStateListener(final SideMenuController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onClosed(View view)
    {
        // A closed menu sets menuOpen to true and progress to 1.0, while onOpened sets false and
        // 0.0.
        this.controller.menuOpen = true;
        this.controller.spinnerDrawable.setFlip(this.controller.menuOpen);
        this.controller.spinnerDrawable.setProgress(1.0f);
    }

    @Override
    public void onProgress(View view, float progress)
    {
        // Between 0.005 and 0.995 only the progress moves; at 0.5, for example, the flag and the
        // flip keep their last values.
        if (progress >= 0.995f)
        {
            this.controller.menuOpen = true;
            this.controller.spinnerDrawable.setFlip(this.controller.menuOpen);
        }
        else if (progress <= 0.005f)
        {
            this.controller.menuOpen  = false;
            this.controller.spinnerDrawable.setFlip(this.controller.menuOpen);
        }
        this.controller.spinnerDrawable.setProgress(progress);

    }

    @Override
    public void onOpened(View view)
    {
        this.controller.menuOpen  = false;
        this.controller.spinnerDrawable.setFlip(this.controller.menuOpen);
        this.controller.spinnerDrawable.setProgress(0.0f);
    }
}
