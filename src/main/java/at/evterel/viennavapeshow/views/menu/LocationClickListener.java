/*
 * Handles taps on SideMenu's location item, either closing the menu or recording "location" as the
 * selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class LocationClickListener implements View.OnClickListener {

    final SideMenu menu;

    LocationClickListener(SideMenu menu) {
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
            if (menu.selectedCategory.equals("location")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "location";
            menu.listener.onCategorySelected("location");
        }
    }
}//end class
