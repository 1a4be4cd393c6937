/*
 * Handles taps on SideMenu's info item, either closing the menu or recording "info" as the
 * selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class InfoClickListener implements View.OnClickListener {

    final SideMenu menu;

    InfoClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("info")) {
                menu.host.closeMenu();
                return;
            }
            // Stored before the callback, so getSelectedCategory already returns "info" inside it.
            menu.selectedCategory = "info";
            menu.listener.onCategorySelected("info");
        }
    }
}//end class
