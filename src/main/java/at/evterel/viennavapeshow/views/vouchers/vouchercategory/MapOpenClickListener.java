/*
 * Handles the header map button by forwarding to VouchersActivity.openMap, which shows the current
 * category's vouchers on the map.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.view.View;

class MapOpenClickListener implements View.OnClickListener
{
	final VouchersActivity activity;

	MapOpenClickListener(VouchersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openMap();
	}
}
