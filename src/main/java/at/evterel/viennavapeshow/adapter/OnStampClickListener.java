/*
 * Callback that receives the card position, the zero-based stamp index and the tapped stamp icon.
 */
package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;

public interface OnStampClickListener {
    void onStampClick(int position, int stamp, ImageView stampImage);
}
