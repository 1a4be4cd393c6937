package at.evterel.viennavapeshow.views.menu;

import android.view.View;

/**
 * Click Listener for buttons.
 */
class MenuToggleClickListener implements View.OnClickListener
{

    final SideMenuController controller;

    MenuToggleClickListener(final SideMenuController controller)
    {
        super();
        this.controller = controller;
    }

    /**
     * The same view serves both menu states. Which ResideMenu call runs depends only on isOpened() at
     * click time.
     */
    @Override
    public void onClick(View v)
    {
        if (controller.resideMenu.isOpened())
        {
            controller.resideMenu.closeMenu();
        }
        else
        {
            controller.resideMenu.openMenu();
        }
    }
}
