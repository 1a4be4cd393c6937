package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.support.v4.widget.bl;

import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Pull-to-refresh only starts a category reload; nothing here stops the refresh indicator.
 */
class CategoryRefreshListener implements bl
{
	final VouchersCategoryView  categoryView;

	CategoryRefreshListener(VouchersCategoryView categoryView)
	{
		this.categoryView = categoryView;
	}

	@Override
	public void a()
	{
		ContentManager.getInstance().loadCategories(
			categoryView.activity.getApplicationContext()
		);
	}
}
