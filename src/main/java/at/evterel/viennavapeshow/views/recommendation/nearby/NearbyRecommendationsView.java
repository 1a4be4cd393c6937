/*
 * Shows the hotel recommendations of the first hotel category as a pull-to-refresh list inside a
 * container the caller supplies. onViewCreated inflates the layout and finds the refresh layout
 * and list. onReady then rebuilds the items from ContentManager and binds them through one adapter
 * that is kept for the object's life. reloadView repeats both steps, re-inflating only when the
 * views are missing or detached, and stops a running refresh animation.
 */
package at.evterel.viennavapeshow.views.recommendation.nearby;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ItemListAdapter;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.recommendation.RecommendationMapActivity;

import java.util.ArrayList;

public class NearbyRecommendationsView extends ScreenCallbacks {

    private FrameLayout          container                   = null;
    private View                 contentView                 = null;
    private SwipeRefreshLayout   refreshLayout               = null;
    private ListView             listView                    = null;
    private ItemListAdapter      adapter;
    FragmentActivity             activity                    = null;
    /**
     * Package-visible so the listeners can read it; list rows index into it and openMap sends it
     * whole.
     */
    ArrayList<NearbyItem>        items                       = null;

    public NearbyRecommendationsView(FragmentActivity activity, View container) {
        // onViewCreated must run first, since onReady dereferences listView and refreshLayout.
        onViewCreated(activity, container);
        onReady();
    }

    private ArrayList<NearbyItem> buildItemList() {
        ArrayList<NearbyItem> result = new ArrayList<NearbyItem>();
        // Uses the first hotel category's id, so the category list must not be empty; openMap's
        // category extra 0 names the same group.
        String stringCategory = ContentManager.getInstance().getHotelCategories().get(0).getId();

        int size = ContentManager.getInstance().getHotelRecommendations().size();
        for (int z = 0; z < size; z++) {
            Location2 location = ContentManager.getInstance().getHotelRecommendations().get(z);
            if (stringCategory.equals(location.getHotelRecommendationCategoryId())) {
                // z, the location's index in the full recommendation list, goes in as both the
                // first and the last argument; the address joins street, zip and city with commas.
                NearbyItem item = new NearbyItem(z, location.getName(), Double.valueOf(location.getGpsLat()), Double.valueOf(location.getGpsLong()),
                        location.getLogo(), location.getStreet() + ", " + location.getZip() + ", " + location.getCity(), location.getText(), z);
                // An empty flag leaves the item's own hasPointCard or hasVoucher value in place.
                if (!location.getHasPointCardInCategory().equals("")) {
                    item.hasPointCard = location.getHasPointCardInCategory();
                }

                if (!location.getHasVoucherInCategory().equals("")) {
                    item.hasVoucher = location.getHasVoucherInCategory();
                }
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void onReady() {
        items = buildItemList();

        // A freshly inflated list has no adapter, so the kept adapter is attached to it rather
        // than only given the new items.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null) {
                adapter = new ItemListAdapter(activity.getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new NearbyItemClickListener(this));

        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));
    }

    @Override
    protected void onViewCreated(FragmentActivity activity, View container) {
        this.activity = activity;
        // The cast requires the container to be a FrameLayout.
        this.container = (FrameLayout) container;

        // With attachToRoot true, inflate returns the container itself, so contentView is the
        // container and the lookups search it.
        contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_list_view, this.container,
                true);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.view_swipe_refresh_list_view_list);
    }

    public void openMap() {
        Intent i = new Intent(activity.getApplicationContext(), RecommendationMapActivity.class);
        i.putExtra("showAll", false);
        i.putExtra("showAllInCategory", true);
        i.putExtra("category", 0);
        i.putExtra("items", items);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void reloadView(FragmentActivity activity, View container) {
        // Re-inflating only when needed keeps repeated reloads from adding another copy of the
        // layout to the container.
        if (contentView == null || contentView.getParent() == null || refreshLayout == null || listView == null) {
            onViewCreated(activity, container);
        }
        onReady();

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
