/*
 * Callback that receives the tapped item view and its adapter position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
