/*
 * Click handler bound to one fixed position. After the debounce check it calls onItemCollapsed on
 * the VoucherAdapter's detailListener with the position captured at construction.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class SecondaryClickListener implements View.OnClickListener {

    final VoucherAdapter adapter;
    final int position;

    SecondaryClickListener(VoucherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        // detailListener is read at click time with no null check, so it must be set before any
        // click arrives.
        adapter.detailListener.onItemCollapsed(position);

    }

}
