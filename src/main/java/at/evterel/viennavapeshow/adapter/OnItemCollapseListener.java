/*
 * Single-method callback receiving the position of an item that was collapsed.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnItemCollapseListener {
    void onItemCollapsed(int position);
}
