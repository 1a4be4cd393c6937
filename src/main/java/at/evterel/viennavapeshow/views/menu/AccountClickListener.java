/*
 * Handles taps on SideMenu's account item: a tap either just closes the menu or stores "account"
 * as the selected category and reports it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class AccountClickListener implements View.OnClickListener {

    final SideMenu menu;

    AccountClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            if (menu.selectedCategory.equals("account")) {
                menu.host.closeMenu();
                return;
            }
            // Stored before the callback, so getSelectedCategory already returns the new key
            // inside it.
            menu.selectedCategory = "account";
            menu.listener.onCategorySelected("account");
        }
    }
}//end class
