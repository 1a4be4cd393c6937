package at.evterel.atlibrary.view.residemenu;

import android.view.View;

/**
 * The open and close callbacks fire only once a drag has come to rest. The opened flag changes
 * after they return.
 */
public interface ResideMenuListener {
    /**
     * This method will be called when the slide progress changes.
     *
     * @param contentView the content view
     * @param progress the slide progress
     */
    void onProgress(View contentView, float progress);

    /**
     * This method will be called when the menu is opened.
     *
     * @param contentView the content view
     */
    void onOpened(View contentView);

    /**
     * This method will be called when the menu is closed.
     *
     * @param contentView the content view
     */
    void onClosed(View contentView);
}
