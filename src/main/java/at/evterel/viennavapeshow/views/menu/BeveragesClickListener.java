/*
 * Handles taps on the beverages item of SideMenu, either closing the menu or recording "beverages"
 * as the selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class BeveragesClickListener implements View.OnClickListener {

    final SideMenu menu;

    BeveragesClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // A click for which DeviceUtils.isDebounced(500) returns true does nothing at all, not
        // even close the menu.
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("beverages")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "beverages";
            menu.listener.onCategorySelected("beverages");
        }
    }
}//end class
