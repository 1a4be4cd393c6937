package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Handles taps on the second image of a row. Taps that DeviceUtils reports as debounced are ignored.
 */
class EvenSecondImageClickListener implements View.OnClickListener {

    final GalleryGridViewHolder holder;
    final int position;
    final GalleryGridAdapter adapter;

    EvenSecondImageClickListener(GalleryGridAdapter adapter, GalleryGridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder.image2, position * 3 + 1);
        }
    }

}
