package at.evterel.viennavapeshow;

import at.evterel.viennavapeshow.data.MenuEntry;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Selects the first menu entry's key as the current section and does nothing when there are no
 * entries.
 */
class SelectFirstMenuItemTask implements Runnable {

    final MainActivity activity;

    SelectFirstMenuItemTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ContentManager.getInstance().getMenu() != null && ContentManager.getInstance().getMenu().getMenu().size() > 0) {
            String selectedCategory = ((MenuEntry) ContentManager.getInstance().getMenu().getMenu().get(0)).key;
            activity.menuLoader.menuContent.setSelectedCategory(selectedCategory);
            // false leaves the reside menu open or closed as it was.
            activity.updateMenu(selectedCategory, false);
        }
    }
}
