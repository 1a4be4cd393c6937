/*
 * Handles taps on the parking item of SideMenu, either closing the menu or recording "parking" as
 * the selected category and passing it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class ParkingClickListener implements View.OnClickListener {

    final SideMenu menu;

    ParkingClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("parking")) {
                menu.host.closeMenu();
                return;
            }
            // Stored before the callback, so getSelectedCategory already returns "parking" inside
            // it.
            menu.selectedCategory = "parking";
            menu.listener.onCategorySelected("parking");
        }
    }
}//end class
