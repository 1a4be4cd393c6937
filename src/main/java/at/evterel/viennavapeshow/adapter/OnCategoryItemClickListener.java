/*
 * Single-method callback receiving the clicked row view and its position, invoked by
 * CategoryClickListener.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnCategoryItemClickListener {
    void onItemClick(View view, int position);
}
