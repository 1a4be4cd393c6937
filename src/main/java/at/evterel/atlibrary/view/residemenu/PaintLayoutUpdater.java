/*
 * Instead of invalidating a region, assigns the child's layer paint from its MenuLayoutParams to
 * the child's layer.
 */
package at.evterel.atlibrary.view.residemenu;

import android.support.v4.view.ViewCompat;
import android.view.View;

class PaintLayoutUpdater extends DefaultLayoutUpdater {
    @Override
    public void updateLayout(ResideMenu menu, View child) {
        MenuLayoutParams lp = (MenuLayoutParams) child.getLayoutParams();
        ViewCompat.setLayerPaint(child, lp.layerPaint);
    }
}
