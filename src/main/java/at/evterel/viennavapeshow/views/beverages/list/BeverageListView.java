/*
 * Shows the beverage list as a vertical RecyclerView inside a swipe-to-refresh layout that is
 * inflated into a given FrameLayout. The constructor runs onViewCreated to inflate and set up the
 * widgets, then onReady to build items from ContentManager's beverages and beverage categories and
 * hand them to the adapter. reattach inflates again only when its view references are gone, and
 * then always rebuilds the items. clear empties the whole container, and a pull to refresh goes
 * through ListRefreshListener.
 */
package at.evterel.viennavapeshow.views.beverages.list;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.BeverageAdapter;
import at.evterel.viennavapeshow.data.BeverageItem;
import at.evterel.viennavapeshow.model.BeverageCategory;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;

public class BeverageListView extends ScreenCallbacks {
    /**
     * Package-private so that ListRefreshListener and ListRefreshTask can reach the activity for
     * the UI thread and the application context.
     */
    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View rootView = null;

    private SwipeRefreshLayout refreshLayout = null;
    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager = null;

    private BeverageAdapter adapter = null;

    private ArrayList<BeverageItem> beverages = null;

    public BeverageListView(FragmentActivity activity, View container) {
        onViewCreated(activity, container);
        onReady();
    }

    /**
     * Builds one item per beverage-list entry, using the loop index as its position. The category title
     * comes from the beverage category with the same id; the last match wins, and no match leaves "". The
     * beverage list and beverage categories must both be non-null.
     */
    private ArrayList<BeverageItem> buildBeverages() {
        ArrayList<BeverageItem> beverages = new ArrayList<>();
        // Despite its name, this counts the beverage-list entries, and each entry becomes one
        // item.
        int categoryCount = ContentManager.getInstance().getBeverages().size();
        for (int i = 0; i < categoryCount; i++) {
            BeverageCategory item = ContentManager.getInstance().getBeverages().get(i);
            String id = item.getCategoryId();
            //check where it should be listed
            String category = "";
            int bookletCount = ContentManager.getInstance().getBeverageCategories().size();
            for (int j = 0; j < bookletCount; j++) {
                // The entry's category id is the receiver of equals, so a null category id would
                // throw a NullPointerException here.
                if (id.equals(ContentManager.getInstance().getBeverageCategories().get(j).getId())) {
                    category = ContentManager.getInstance().getBeverageCategories().get(j).getTitle();
                }
            }

            BeverageItem beverage = new BeverageItem(i,
                    item.getTitle(),
                    item.getImage(),
                    category,
                    item.getPrice(),
                    item.getDescription());

            beverages.add(beverage);
        }

        return beverages;
    }


    @Override
    protected void onReady() {
        this.beverages = buildBeverages();
        // If the adapter is still attached, only its items are swapped. After a new inflation, the
        // new RecyclerView has no adapter, so the existing adapter (or a new one) is attached to
        // it.
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItems(beverages);
        } else {
            if (adapter == null) {
                adapter = new BeverageAdapter(activity.getApplicationContext(), beverages);
            }
            recyclerView.setAdapter(adapter);
        }
        // Set on every call because refreshLayout may have been replaced by a new inflation in
        // onViewCreated.
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
    }

    @Override
    protected void onViewCreated(FragmentActivity activity, View container) {
        this.activity = activity;
        this.container = (FrameLayout) container;

        // With attachToRoot set to true, inflate returns the container, so rootView refers to the
        // container itself and not to the inflated layout.
        this.rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_recycler_view, this.container, true);

        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_list);

        //recyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing of 5 dp between items, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(activity.getApplicationContext(), 5.0F)));
        //layout manager
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * This removes every child of the container, including views other screens added to the same
     * container.
     */
    public void clear() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void reattach(FragmentActivity activity, View container) {
        // Re-inflates only when a view reference is missing or rootView has no parent; otherwise
        // the existing widgets are reused.
        if (rootView == null || rootView.getParent() == null || refreshLayout == null || recyclerView == null) {
            //container get cleared and should be attached again
            onViewCreated(activity, container);
        }

        onReady();

        // A refresh started by ListRefreshListener ends here: BeverageFragment reloads categories
        // and then beverages, and its BeveragesEvent handler calls reattach through
        // showForSelection, which stops the spinner.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
