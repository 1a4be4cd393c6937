/*
 * Handles taps on the galleries item of SideMenu, either closing the menu or recording "galleries"
 * as the selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class GalleriesClickListener implements View.OnClickListener {

    final SideMenu menu;

    GalleriesClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            // A second tap on the already selected item closes the menu instead of firing the
            // listener again.
            if (menu.selectedCategory.equals("galleries")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "galleries";
            menu.listener.onCategorySelected("galleries");
        }
    }
}//end class
