/*
 * Callback for a meal row tap, given the row view and its position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnMealItemClickListener {
    public void onItemClick(View view, int position);
}
