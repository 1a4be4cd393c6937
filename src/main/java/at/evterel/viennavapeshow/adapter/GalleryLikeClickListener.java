/*
 * Passes a tap on a row's like button to the adapter's like callback with the holder's current
 * adapter position; debounced taps and a missing callback are ignored.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class GalleryLikeClickListener implements View.OnClickListener {
    final GalleryViewHolder holder;
    final GalleryAdapter adapter;

    GalleryLikeClickListener(GalleryViewHolder holder, GalleryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        if (holder.owner.likeClickListener != null) {
            holder.owner.likeClickListener.onLikeClick(holder.getAdapterPosition());
        }
    }
}
