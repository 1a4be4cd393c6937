/*
 * Single-method callback receiving a clicked voucher row view and its position.
 */
package at.evterel.viennavapeshow.adapter;

import android.view.View;

public interface OnVoucherItemClickListener {
    void onItemClick(View view, int position);
}
