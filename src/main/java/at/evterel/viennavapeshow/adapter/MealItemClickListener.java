/*
 * Toggles a meal row's description on tap and keeps MealAdapter.selectedPosition on the open row.
 * A collapsed row is expanded after the previously open row is redrawn; an open row is collapsed
 * and the selection is reset to -1. The item callback then runs with the tapped position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class MealItemClickListener implements View.OnClickListener {
    final MealAdapter adapter;
    final MealViewHolder holder;

    MealItemClickListener(MealAdapter adapter, MealViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isDebounced()) {
            return;
        }
        if (holder.description.getVisibility() == View.GONE) {
            if (adapter.selectedPosition >= 0) {
                int prev = adapter.selectedPosition;
                // Rebinding the old row hides its description.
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
