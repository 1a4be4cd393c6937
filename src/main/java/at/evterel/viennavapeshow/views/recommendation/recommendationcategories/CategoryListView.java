/*
 * Lists the hotel categories that have at least one entry as a pull-to-refresh list inside a
 * container the caller supplies. onViewCreated inflates the layout and finds its views. onReady
 * builds the rows from ContentManager and binds them through one adapter that is kept for the
 * object's life. reloadView repeats both steps, re-inflating only when the views are missing or
 * detached, and stops a running refresh animation.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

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
import at.evterel.viennavapeshow.model.Group;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.recommendation.RecommendationMapActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryListView extends ScreenCallbacks {

    private FrameLayout            container  = null;
    private View                   contentView    = null;
    private SwipeRefreshLayout     refreshLayout  = null;
    private ListView               listView       = null;
    private CategoryListAdapter    adapter;
    FragmentActivity               activity       = null;
    /**
     * Package-visible so CategoryItemClickListener can map a tapped row back to its group.
     */
    List<CategoryItem>             categories;

    public CategoryListView(FragmentActivity activity, View container) {
        // onViewCreated must run first, since onReady dereferences listView and refreshLayout.
        onViewCreated(activity, container);
        onReady();
    }

    private List<CategoryItem> buildCategories() {
        List<CategoryItem> categories = new ArrayList<CategoryItem>();
        int size = ContentManager.getInstance().getHotelCategories().size();
        int counter = 0;
        // Stays empty and is passed unchanged to every row.
        String stringCategory = "";
        for (int z = 0; z < size; z++) {
            Group group = ContentManager.getInstance().getHotelCategories().get(z);

            // Groups whose count is empty or not positive are skipped, and a count that is not an
            // integer makes Integer.valueOf throw. For counts "3", "", "0", "5" the rows are (0,
            // group 0) and (1, group 3).
            if (!group.getItems().equals("")) {
                if (Integer.valueOf(group.getItems()) > 0) {
                    // counter counts kept rows; z is the group's index, which the click passes on.
                    CategoryItem item = new CategoryItem(counter++, group.getTitle(), stringCategory, group.getItems(), z);
                    categories.add(item);
                }
            }
        }

        return categories;
    }

    @Override
    protected void onReady() {
        categories = buildCategories();

        // A freshly inflated list has no adapter, so the kept adapter is attached to it rather
        // than only given the new rows.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(categories);
        } else {
            if (adapter == null) {
                adapter = new CategoryListAdapter(activity.getApplicationContext(), categories);
            }
            listView.setAdapter(adapter);
        }

        // Listeners are replaced on every call.
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

        refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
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
        // Only showAll is set, unlike the per-category map calls, which also send category and
        // items.
        i.putExtra("showAll", true);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void reloadView(FragmentActivity activity, View container) {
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
