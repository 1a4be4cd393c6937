/*
 * Handles taps on the mod of the year item, either closing the side menu or recording
 * "mod_of_the_year" as the selected category and reporting it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class ModOfYearClickListener implements View.OnClickListener {

    final SideMenu menu;

    ModOfYearClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("mod_of_the_year")) {
                menu.host.closeMenu();
                return;
            }
            // This path does not close the menu itself; it only updates the key and notifies the
            // listener.
            menu.selectedCategory = "mod_of_the_year";
            menu.listener.onCategorySelected("mod_of_the_year");
        }
    }
}//end class
