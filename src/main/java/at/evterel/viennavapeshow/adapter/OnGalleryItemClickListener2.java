/*
 * Single-method callback receiving a clicked view and an int position argument.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnGalleryItemClickListener2 {
    void onItemClick(View view, int positionInCategory);

}
