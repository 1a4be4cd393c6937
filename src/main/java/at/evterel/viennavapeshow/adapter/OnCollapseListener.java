/*
 * Callback that receives the position of a card being collapsed.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnCollapseListener {
    void onCollapse(int position);
}
