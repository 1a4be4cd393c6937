/*
 * Single-method callback receiving the position of an item to be removed.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnItemRemovedListener {
    void onItemRemoved(int position);
}
