/*
 * Resets a menu child's layer and redraws it, then unregisters itself from the menu's pending
 * detach tasks.
 */
package at.evterel.atlibrary.view.residemenu;

import android.support.v4.view.ViewCompat;
import android.view.View;

class DetachViewTask implements Runnable {
    final ResideMenu menu;
    final View view;

    DetachViewTask(ResideMenu menu, View view) {
        this.menu = menu;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() == menu) {
            // Layer type 0 means no layer.
            ViewCompat.setLayerType(view, 0, null);
            menu.redrawChild(view);
        }
        // Runs even when the view has left the menu, so the task is always removed.
        menu.detachViewTasks.remove(this);
    }
}
