/*
 * Single-method callback receiving the position that a selection changed to.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnSelectionChangedListener {
    void onSelectionChanged(int position);
}
