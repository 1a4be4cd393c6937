/*
 * Shows the listings that have POIs as a swipe-to-refresh list inside a host FrameLayout. The
 * constructor inflates and fills the list, while reload refills it and inflates again only if the
 * views are missing or detached. Rows come from getPoiCategories(), and listings whose item count
 * is empty or not positive are skipped. Each row keeps its listing index, so
 * NearbyCategoryItemClickListener can open NearbyActivity for the right listing. openMap opens the
 * map with every POI.
 */
package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.CategoryListAdapter;
import at.evterel.viennavapeshow.items.CategoryItem;
import at.evterel.viennavapeshow.model.Listing;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.nearby.NearbyMapActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyCategoryView extends ScreenCallbacks {

    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View rootView = null;
    private SwipeRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private CategoryListAdapter adapter;

    /**
     * Package-private and replaced by each onReady, then read by the click listener to map a row
     * to its listing index.
     */
    List<CategoryItem> items;

    public NearbyCategoryView(FragmentActivity activity, View parent) {
        onViewCreated(activity, parent);
        onReady();
    }

    @Override
    protected void onViewCreated(FragmentActivity activity, View parent) {
        this.activity = activity;
        this.container = (FrameLayout) parent;
        // Add view
        this.rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_list_view, container, true);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        this.listView = (ListView) rootView.findViewById(R.id.view_swipe_refresh_list_view_list);
    }

    @Override
    protected void onReady() {
        items = buildCategories();
        // Reuses the attached adapter by swapping its items, or else creates the adapter once and
        // attaches it.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null) {
                adapter = new CategoryListAdapter(activity.getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new NearbyCategoryItemClickListener(this));
        refreshLayout.setOnRefreshListener(new NearbyCategoryRefreshListener(this));
    }

    public void openMap() {
        Intent intent = new Intent(this.activity.getApplicationContext(), NearbyMapActivity.class);
        // Only showAll is passed, with no category or items, unlike the per-listing map screens.
        intent.putExtra("showAll", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private List<CategoryItem> buildCategories() {
        ArrayList<CategoryItem> items = new ArrayList<>();

        // j counts the rows shown, and i indexes getPoiCategories(). For example, item counts "3", "",
        // "0", "5" give two rows: j=0 from i=0 and j=1 from i=3.
        for (int listingsSize = ContentManager.getInstance().getPoiCategories().size(), i = 0, j = 0; i < listingsSize; i++) {
            Listing temp = ContentManager.getInstance().getPoiCategories().get(i);
            // The empty check runs first, so "" never reaches Integer.valueOf. Any other
            // non-numeric count throws NumberFormatException.
            if (!temp.getItems().equals("") && Integer.valueOf(temp.getItems()) > 0) {
                // j is the row id, and the trailing i is the listing index later read as
                // listingPosition.
                CategoryItem item = new CategoryItem(j, temp.getTitle(), "",
                        temp.getItems(),
                        i);
                items.add(item);
                j++;
            }
        }
        return items;
    }

    public void reload(FragmentActivity activity, View parent) {
        if (this.rootView == null || this.rootView.getParent() == null || this.refreshLayout == null || this.listView == null) {
            onViewCreated(activity, parent);
        }
        onReady();
        // setRefreshing(false) runs only when the layout exists and isRefreshing() returns true.
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    public void clearContainer() {
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }
}
