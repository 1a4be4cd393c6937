/*
 * Handles taps on SideMenu's contact form item, either closing the menu or recording
 * "contact_form" as the selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class ContactFormClickListener implements View.OnClickListener {

    final SideMenu menu;

    ContactFormClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            // With no listener set, the tap only closes the menu and leaves selectedCategory
            // unchanged.
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("contact_form")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "contact_form";
            menu.listener.onCategorySelected("contact_form");
        }
    }
}//end class
