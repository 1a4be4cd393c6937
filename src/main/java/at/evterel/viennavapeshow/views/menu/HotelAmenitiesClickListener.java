/*
 * Handles taps on SideMenu's hotel amenities item, either closing the menu or recording
 * "hotel_amenities" as the selected category and passing it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class HotelAmenitiesClickListener implements View.OnClickListener {

    final SideMenu menu;

    HotelAmenitiesClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("hotel_amenities")) {
                menu.host.closeMenu();
                return;
            }
            // This path does not close the menu itself; it only updates the key and notifies the
            // listener.
            menu.selectedCategory = "hotel_amenities";
            menu.listener.onCategorySelected("hotel_amenities");
        }
    }
}//end class
