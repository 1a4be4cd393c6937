/*
 * Callback that receives the position of the card whose route button was tapped.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnRouteClickListener {
    void onRouteClick(int position);
}
