/*
 * Callback that receives the position of a card that starts expanding.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnExpandListener {
    void onExpand(int position);
}
