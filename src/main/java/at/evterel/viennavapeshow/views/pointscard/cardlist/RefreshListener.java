/*
 * Handles the list's swipe-to-refresh gesture by asking the shared ContentManager to reload the
 * card voucher categories, using the owning view's application context.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import android.support.v4.widget.SwipeRefreshLayout;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PointCardView owner;

    RefreshListener(PointCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ContentManager.getInstance().loadCardVoucherCategories(owner.mActivity.getApplicationContext());
    }
}
