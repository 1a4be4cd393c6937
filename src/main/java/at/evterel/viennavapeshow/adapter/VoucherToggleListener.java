/*
 * Toggles a voucher row between expanded and collapsed on click and keeps the adapter's
 * selectedPosition in step. Expanding records the clicked row as selected, rebinds the previously
 * selected row and runs the adapter's expand animation. Collapsing clears the selection to -1 and
 * runs the collapse animation. Both paths then notify the item click listener and rebind the
 * clicked row.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class VoucherToggleListener implements View.OnClickListener {

    final VoucherAdapter adapter;
    final VoucherViewHolder holder;

    VoucherToggleListener(VoucherAdapter adapter, VoucherViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }

        // The expanding layout's visibility decides the direction, so GONE means this tap expands
        // the row.
        if (holder.expandingLayout.getVisibility() == View.GONE) {

            // A value of -1 means no row is selected. Otherwise notifyItemChanged makes the
            // RecyclerView rebind the old selection.
            if (adapter.selectedPosition >= 0) {
                adapter.notifyItemChanged(adapter.selectedPosition);
            }

            // The view's tag holds the row position as an Integer.
            adapter.selectedPosition = (int) v.getTag();

            //Expand Animation
            adapter.expandCard(holder.expandingLayout);
            if (adapter.expandListener != null) {
                adapter.expandListener.onItemExpanded(adapter.selectedPosition);
            }

        } else {

            // The collapse callback receives the position before selectedPosition is cleared to
            // -1.
            if (adapter.collapseListener != null) {
                adapter.collapseListener.onItemCollapsed(adapter.selectedPosition);
            }

            adapter.selectedPosition = -1;
            //Collapse with Animation
            adapter.collapseCard(holder.expandingLayout);

        }
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, (int) v.getTag());
        }

        adapter.notifyItemChanged((int) v.getTag());

    }

}
