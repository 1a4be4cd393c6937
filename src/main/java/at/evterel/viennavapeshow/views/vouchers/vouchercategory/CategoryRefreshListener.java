/*
 * Pull-to-refresh on the category list asks the shared ContentManager to reload the card voucher
 * categories with the application context; this listener neither waits for the result nor stops
 * the refresh indicator.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final VouchersCategoryView  categoryView;

	CategoryRefreshListener(VouchersCategoryView categoryView)
	{
		this.categoryView = categoryView;
	}

	@Override
	public void onRefresh()
	{
		ContentManager.getInstance().loadCardVoucherCategories(
			categoryView.activity.getApplicationContext()
		);
	}
}
