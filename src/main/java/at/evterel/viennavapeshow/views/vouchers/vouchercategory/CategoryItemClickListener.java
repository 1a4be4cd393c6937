/*
 * Turns a tap on a category card into a launch of VouchersActivity for that category, reading the
 * tapped item from the owning VouchersCategoryView.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnCategoryItemClickListener;
import at.evterel.viennavapeshow.items.CategoryItem;

/**
 * pos counts shown items only. The item's position is the getCardVoucherCategories() index that VouchersActivity
 * reads from its "position" extra.
 */
class CategoryItemClickListener implements OnCategoryItemClickListener
{
	final VouchersCategoryView  categoryView;

	CategoryItemClickListener(VouchersCategoryView categoryView)
	{
		this.categoryView = categoryView;
	}

	@Override
	public void onItemClick(View v, int pos)
	{
		// Reads items at tap time, so it sees the list that onReady most recently built.
		int position = ((CategoryItem) categoryView.items.get(pos)).position;
		Intent intent = new Intent(categoryView.activity.getApplicationContext(), VouchersActivity.class);
		intent.putExtra("position", position);
		categoryView.activity.startActivity(intent);
		// Applies the slide animation to the transition that was just started.
		categoryView.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
