/*
 * Asks the menu to redraw, on the next animation frame, only the rectangle the given child
 * currently covers.
 */
package at.evterel.atlibrary.view.residemenu;

import android.support.v4.view.ViewCompat;
import android.view.View;

class DefaultLayoutUpdater implements ViewLayoutUpdater {
    @Override
    public void updateLayout(ResideMenu menu, View child) {
        ViewCompat.postInvalidateOnAnimation(menu, child.getLeft(),
                child.getTop(), child.getRight(), child.getBottom());
    }
}
