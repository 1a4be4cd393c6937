/*
 * Toggles a point card open or closed when its item view is tapped, using the adapter's
 * selectedPosition as the single expanded index. Expanding rebinds the previously open card, then
 * animates this one open and reports onExpand. Collapsing reports onCollapse first, then clears
 * the index and animates the card closed. Nothing happens when DeviceUtils.isDebounced() returns
 * true.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class CardToggleClickListener implements View.OnClickListener {
    final ViewPointAdapter adapter;
    final ViewPointViewHolder holder;

    CardToggleClickListener(ViewPointAdapter adapter, ViewPointViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (!DeviceUtils.isDebounced()) {
            if (holder.expandingLayout.getVisibility() == View.GONE) {
                // A value of -1 means no card is open, so there is no earlier card to rebind.
                if (adapter.selectedPosition >= 0) {
                    int prev = adapter.selectedPosition;
                    adapter.notifyItemChanged(prev);
                }
                // The tag is the position that onBindViewHolder wrote on the item view, and this
                // listener is attached to that view.
                adapter.selectedPosition = (int) v.getTag();
                adapter.expandCard(holder.expandingLayout);
                if (adapter.expandListener != null) {
                    adapter.expandListener.onExpand(adapter.selectedPosition);
                }
            } else {
                // This is reported before the reset so the listener receives the closing position
                // rather than -1.
                if (adapter.collapseListener != null) {
                    adapter.collapseListener.onCollapse(adapter.selectedPosition);
                }
                adapter.selectedPosition = -1;
                adapter.collapseCard(holder.expandingLayout);
            }

            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(v, (int) v.getTag());
            }
            // Rebinding this position keeps expandingLayout's visibility in line with the new
            // selectedPosition.
            adapter.notifyItemChanged((int) v.getTag());
        }
    }
}
