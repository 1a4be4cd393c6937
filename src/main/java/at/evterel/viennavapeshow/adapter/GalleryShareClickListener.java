/*
 * Passes a tap on a row's share button to the adapter's share callback with the holder's current
 * adapter position, but only while the adapter's showShare is true; debounced taps and a missing
 * callback are ignored.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class GalleryShareClickListener implements View.OnClickListener {
    final GalleryViewHolder holder;
    final GalleryAdapter adapter;

    GalleryShareClickListener(GalleryViewHolder holder, GalleryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        if (holder.owner.showShare) {
            if (holder.owner.shareClickListener != null) {
                holder.owner.shareClickListener.onShareClick(holder.getAdapterPosition());
            }
        }
    }
}
