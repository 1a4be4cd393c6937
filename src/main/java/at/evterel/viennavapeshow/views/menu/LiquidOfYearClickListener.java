/*
 * Handles taps on the liquid of the year item, either closing the side menu or recording
 * "liquid_of_the_year" as the selected category and reporting it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class LiquidOfYearClickListener implements View.OnClickListener {

    final SideMenu menu;

    LiquidOfYearClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // A click for which DeviceUtils.isDebounced(500) returns true is dropped without closing
        // the menu.
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("liquid_of_the_year")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "liquid_of_the_year";
            menu.listener.onCategorySelected("liquid_of_the_year");
        }
    }
}//end class
