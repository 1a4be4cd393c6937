/*
 * Handles taps on SideMenu's news item, either closing the menu or recording "news" as the
 * selected category and passing it to the menu's listener.
 */
package at.evterel.viennavapeshow.views.menu;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class NewsClickListener implements View.OnClickListener {

    final SideMenu menu;

    NewsClickListener(SideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced(500)) {
            if (menu.listener == null) {
                menu.host.closeMenu();
                return;
            }
            // Matches only when the stored key is exactly "news", the same string addMenuItems
            // uses for this item.
            if (menu.selectedCategory.equals("news")) {
                menu.host.closeMenu();
                return;
            }
            menu.selectedCategory = "news";
            menu.listener.onCategorySelected("news");
        }
    }
}//end class
