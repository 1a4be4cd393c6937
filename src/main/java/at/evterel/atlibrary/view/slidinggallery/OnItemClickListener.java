/*
 * Callback receiving the position of a clicked gallery item.
 */
package at.evterel.atlibrary.view.slidinggallery;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
