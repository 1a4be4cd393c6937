package at.evterel.viennavapeshow;

import at.evterel.viennavapeshow.model.ContactItem;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Selects the first contact item's title as the current section and does nothing when there are no
 * items.
 */
class SelectFirstMenuItemTask implements Runnable {

    final MainActivity activity;

    SelectFirstMenuItemTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ContentManager.getInstance().getContact() != null && ContentManager.getInstance().getContact().getItems().size() > 0) {
            String selectedCategory = ((ContactItem) ContentManager.getInstance().getContact().getItems().get(0)).title;
            activity.menuLoader.menuContent.switchSection(selectedCategory);
            // false leaves the reside menu open or closed as it was.
            activity.updateMenu(selectedCategory, false);
        }
    }
}
