package at.evterel.viennavapeshow.adapter;

import android.view.View;

/**
 * Receives the tapped image of a gallery grid and its image index (row * 3 + slot).
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
