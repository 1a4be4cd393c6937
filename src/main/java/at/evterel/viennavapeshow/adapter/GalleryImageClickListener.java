/*
 * Click handler for the first image of a gallery grid row. After the debounce check, it reports
 * the image to the adapter's listener with an index derived from the row position: row 4, for
 * example, gives index 12.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class GalleryImageClickListener implements View.OnClickListener {

    final GalleryGridViewHolder holder;
    final int position;
    final GalleryGridAdapter adapter;

    GalleryImageClickListener(GalleryGridAdapter adapter, GalleryGridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        // The adapter's listener is read when the click arrives, so a listener set after binding
        // is still used, and a null one makes the click do nothing.
        if (adapter.listener != null) {
            // each row shows three images, so this is the row's first image index
            adapter.listener.onItemClick(holder.image1, position * 3);
        }
    }

}
