/*
 * Click handler bound to one fixed position. After the debounce check it calls onItemRemoved on
 * the VoucherAdapter's infoClickListener with the position captured at construction, not with one
 * read from the view.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class PositionClickListener implements View.OnClickListener {

    final VoucherAdapter adapter;
    final int position;

    PositionClickListener(VoucherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        // infoClickListener is read at click time with no null check, so it must be set before any
        // click arrives.
        adapter.infoClickListener.onItemRemoved(position);

    }

}
