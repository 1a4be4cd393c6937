/*
 * Single-method callback receiving the position of an item that was expanded.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnItemExpandListener {
    void onItemExpanded(int position);
}
