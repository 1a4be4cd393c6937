/*
 * Callback for a gallery row tap, given the tapped view and adapter position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnGalleryItemClickListener {
    public void onItemClick(View view, int position);
}
