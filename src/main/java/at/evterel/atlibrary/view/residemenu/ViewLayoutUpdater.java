/*
 * Strategy for refreshing how one child of a ResideMenu is drawn.
 */
package at.evterel.atlibrary.view.residemenu;

import android.view.View;

interface ViewLayoutUpdater {
    void updateLayout(ResideMenu menu, View child);
}
