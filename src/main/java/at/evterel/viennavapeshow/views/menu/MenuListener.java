/*
 * Callback by which the side menu's item handlers report a newly chosen category key.
 */
package at.evterel.viennavapeshow.views.menu;

public interface MenuListener {

    void onCategorySelected(String category);
}
