/*
 * Single-method callback receiving the position of a page that was selected.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnPageSelectListener {
    void onPageSelected(int position);
}
