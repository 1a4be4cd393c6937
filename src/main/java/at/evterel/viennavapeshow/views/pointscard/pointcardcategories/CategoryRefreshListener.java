/*
 * Handles swipe-to-refresh on the category list by asking the shared ContentManager to reload the
 * card voucher categories, using the owning CategoryView's application context.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryView owner;

    CategoryRefreshListener(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ContentManager.getInstance().loadCardVoucherCategories(owner.mActivity.getApplicationContext());
    }
}
