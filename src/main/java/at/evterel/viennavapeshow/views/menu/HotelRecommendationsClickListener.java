/*
 * Handles taps on the hotel recommendations item of SideMenu, either closing the menu or recording
 * "hotel_recommendations" as the selected category and reporting it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class HotelRecommendationsClickListener implements View.OnClickListener {

    final SideMenu menu;

    HotelRecommendationsClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            // This check only hits when the stored key is spelled exactly like this, as in
            // SideMenu.addMenuItems and any value given to setSelectedCategory.
            if (menu.selectedCategory.equals("hotel_recommendations")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "hotel_recommendations";
            menu.listener.onCategorySelected("hotel_recommendations");
        }
    }
}//end class
