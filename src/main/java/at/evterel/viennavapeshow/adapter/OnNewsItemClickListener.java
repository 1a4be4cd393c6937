/*
 * Callback for a news row tap, given the row view and its bound position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnNewsItemClickListener {
    public void onItemClick(View view, int position);
}
