/*
 * Handles taps on the meals item of SideMenu, either closing the menu or recording "meals" as the
 * selected category and passing it to the listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class MealsClickListener implements View.OnClickListener {

    final SideMenu menu;

    MealsClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            // A second tap on the already selected item closes the menu instead of notifying
            // again.
            if (menu.selectedCategory.equals("meals")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "meals";
            menu.listener.onCategorySelected("meals");
        }
    }
}//end class
