/*
 * Toggles a beverage row's description on tap and tracks the open row in the BeverageAdapter's
 * selectedPosition. Opening rebinds the previously open row and expands this one. Closing sets the
 * index to -1 and collapses the row. Both paths then notify the adapter's listener and call
 * notifyItemChanged with the current selectedPosition. Nothing happens when
 * DeviceUtils.isDebounced() returns true.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class ExpandToggleClickListener implements View.OnClickListener {
    final BeverageAdapter adapter;
    final BeverageViewHolder holder;

    ExpandToggleClickListener(BeverageAdapter adapter, BeverageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (!DeviceUtils.isDebounced()) {
            if (holder.description.getVisibility() == View.GONE) {
                if (adapter.selectedPosition >= 0) {
                    int prev = adapter.selectedPosition;
                    adapter.notifyItemChanged(prev);
                }
                adapter.selectedPosition = (int) v.getTag();
                adapter.expandView(holder.description);
            } else {
                adapter.selectedPosition = -1;
                adapter.collapseView(holder.description);
            }

            if (adapter.listener != null) {
                adapter.listener.onItemClick(v, (int) v.getTag());
            }
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }
}
