/*
 * Handles taps on SideMenu's point cards item, either closing the menu or recording "point_cards"
 * as the selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class PointCardsClickListener implements View.OnClickListener {

    final SideMenu menu;

    PointCardsClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // A click for which DeviceUtils.isDebounced(500) returns true does nothing, not even close
        // the menu.
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("point_cards")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "point_cards";
            menu.listener.onCategorySelected("point_cards");
        }
    }
}//end class
