/*
 * Callback that receives the position of the card whose scan button was tapped.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnScanClickListener {
    void onScanClick(int position);
}
