/*
 * Callback that receives the position of the card whose share button was tapped.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnShareClickListener {
    void onShareClick(int position);
}
