/*
 * Passes a tap on the sixth stamp icon to the adapter's stampClickListener as zero-based stamp
 * index 5, together with the bound card position and that icon. There is no debounce check.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

class StampSixClickListener implements View.OnClickListener {
    final ViewPointAdapter adapter;
    final int position;
    final ViewPointViewHolder holder;

    StampSixClickListener(ViewPointAdapter adapter, int position, ViewPointViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.stampClickListener.onStampClick(position, 5, holder.stampSix);
    }
}
