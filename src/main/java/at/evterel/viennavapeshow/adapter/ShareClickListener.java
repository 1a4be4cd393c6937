/*
 * Forwards a tap on a card's share button to the adapter's shareListener with the position
 * captured at bind time. The tap is ignored when DeviceUtils.isDebounced() returns true.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class ShareClickListener implements View.OnClickListener {
    final ViewPointAdapter adapter;
    final int position;

    ShareClickListener(ViewPointAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isDebounced()) {
            adapter.shareListener.onShareClick(position);
        }
    }
}
