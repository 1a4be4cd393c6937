/*
 * Callback interface with one method that receives a slide position.
 */
package at.evterel.atlibrary.view.slidinggallery;

public interface OnSlideChangeListener {
    void onSlideChanged(int position);
}
