/*
 * Caches an info row's text and icon views for reuse by InfoListAdapter.
 */
package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InfoViewHolder {
    TextView text;
    ImageView icon;
}
