/*
 * Handles taps on SideMenu's vouchers item, either closing the menu or recording "vouchers" as the
 * selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class VouchersClickListener implements View.OnClickListener {

    final SideMenu menu;

    VouchersClickListener(SideMenu menu) {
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
            if (menu.selectedCategory.equals("vouchers")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "vouchers";
            menu.listener.onCategorySelected("vouchers");
        }
    }
}//end class
