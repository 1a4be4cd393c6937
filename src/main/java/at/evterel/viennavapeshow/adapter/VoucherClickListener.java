/*
 * Forwards a tap on a voucher's scan image to the adapter's actionListener as onSelectionChanged,
 * with the position captured at bind time. The tap is ignored when DeviceUtils.isDebounced()
 * returns true.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class VoucherClickListener implements View.OnClickListener {
    final VoucherAdapter adapter;
    final int position;

    VoucherClickListener(VoucherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(!DeviceUtils.isDebounced()) {
            adapter.actionListener.onSelectionChanged(position);
        }
    }
}
