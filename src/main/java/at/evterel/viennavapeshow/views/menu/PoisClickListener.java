/*
 * Handles taps on the pois item of SideMenu, either closing the menu or recording "pois" as the
 * selected category and passing it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class PoisClickListener implements View.OnClickListener {

    final SideMenu menu;

    PoisClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            // With no listener set, the tap only closes the menu and leaves selectedCategory
            // unchanged.
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("pois")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "pois";
            menu.listener.onCategorySelected("pois");
        }
    }
}//end class
