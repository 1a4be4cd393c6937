/*
 * Shows the POIs of the first listing in a swipe-to-refresh list inside a host FrameLayout. The
 * constructor inflates the layout and then fills the list, while reload repeats the fill and
 * inflates again only when the old views are missing or detached. Rows are POIs from
 * ContentManager whose category id matches element 0 of getPoiCategories(). The shared items list
 * is read by NearbyListItemClickListener to pick the tapped row and by openMap to send every row
 * to the map. Refresh gestures go through NearbyListRefreshListener.
 */
package at.evterel.viennavapeshow.views.nearby.list;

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
import at.evterel.viennavapeshow.model.Poi;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.nearby.NearbyMapActivity;

import java.util.ArrayList;

public class NearbyListView extends ScreenCallbacks {

    /**
     * Package-private so the click and refresh listeners can start activities and reach the
     * application context.
     */
    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View rootView = null;
    private SwipeRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private ItemListAdapter adapter;

    /**
     * Replaced on every onReady, so the listeners always index the list the adapter was last
     * given.
     */
    ArrayList<NearbyItem> items = null;

    public NearbyListView(FragmentActivity activity, View parent) {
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
        items = buildNearbyItems();
        // Once an adapter is attached, only its data is swapped; otherwise the adapter is created
        // once and attached, so repeated reloads reuse one adapter.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null) {
                adapter = new ItemListAdapter(this.activity.getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }
        // A new listener is set on each call and replaces the previous one.
        listView.setOnItemClickListener(new NearbyListItemClickListener(this));

        refreshLayout.setOnRefreshListener(new NearbyListRefreshListener(this));
    }

    /**
     * Sends the whole filtered list with category 0, matching the listing index that
     * buildNearbyItems filters on.
     */
    public void openMap() {
        Intent intent = new Intent(this.activity.getApplicationContext(), NearbyMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", true);
        intent.putExtra("category", 0);
        intent.putExtra("items", items);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private ArrayList<NearbyItem> buildNearbyItems() {
        // Throws if getPoiCategories() is empty. The listing id, not its title, is compared with
        // each POI's category id.
        String listingId = ContentManager.getInstance().getPoiCategories().get(0).getId();
        ArrayList<NearbyItem> items = new ArrayList<>();

        // The POI count is read once, so the list must not shrink during the loop.
        for (int poisSize = ContentManager.getInstance().getPois().size(), i = 0; i < poisSize; i++) {
            Poi temp = ContentManager.getInstance().getPois().get(i);
            if (listingId.equals(temp.getPoiCategoryId())) {
                // i is the index in getPois() and is passed twice. Once POIs are filtered out, it
                // is not the row position. Coordinates must parse as doubles, or
                // NumberFormatException is thrown. For the address, street "S", zip "Z" and city
                // "C" give "S, Z, C".
                NearbyItem item = new NearbyItem(i, temp.getName(),
                        Double.valueOf(temp.getGpsLat()), Double.valueOf(temp.getGpsLong()),
                        temp.getLogo(), temp.getStreet() + ", " + temp.getZip() + ", " + temp.getCity(),
                        temp.getText(), i);
                // An empty string leaves the item's flag at its default. Only a non-empty value is
                // copied.
                if (!temp.getHasPointCardInCategory().equals(""))
                    item.hasPointCard = temp.getHasPointCardInCategory();
                if (!temp.getHasVoucherInCategory().equals(""))
                    item.hasVoucher = temp.getHasVoucherInCategory();
                items.add(item);
            }
        }
        return items;
    }

    public void reload(FragmentActivity activity, View parent) {
        // Because rootView is the container, a null parent means the container itself is no longer
        // attached, and the views are rebuilt.
        if (this.rootView == null || this.rootView.getParent() == null || this.refreshLayout == null || this.listView == null) {
            onViewCreated(activity, parent);
        }
        onReady();
        // setRefreshing(false) runs only when the layout exists and isRefreshing() returns true.
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Removes every child of the container, including the inflated list layout.
     */
    public void clearContainer() {
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }
}
