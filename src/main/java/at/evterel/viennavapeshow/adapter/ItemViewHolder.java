/*
 * Caches a nearby-item row's address, title, indicator and logo views, plus the adapter that made
 * it.
 */
package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final ItemListAdapter owner;
    TextView address;
    TextView title;
    ImageView indicator;
    ImageView icon;

    ItemViewHolder(ItemListAdapter owner) {
        this.owner = owner;
    }
}
