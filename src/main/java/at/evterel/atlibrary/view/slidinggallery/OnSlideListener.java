/*
 * Callback interface with one method receiving the selected position.
 */
package at.evterel.atlibrary.view.slidinggallery;

public interface OnSlideListener {
    void onSlide(int selectedPosition);
}
