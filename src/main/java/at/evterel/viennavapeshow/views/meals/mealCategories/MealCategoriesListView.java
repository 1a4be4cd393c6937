/*
 * Lists the meal categories that have items or a PDF, inside the container MealsView passes in,
 * and sets tap and pull-to-refresh handlers. The lifecycle matches MealsListView: the constructor
 * inflates the layout and then fills it, and reattach inflates again only when needed, then
 * rebuilds the rows and stops the spinner. The categories field is package-private because
 * MealCategoryClickListener reads it to map a tapped row back to its index in getMealCategories().
 */
package at.evterel.viennavapeshow.views.meals.mealCategories;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.CategoryListAdapter;
import at.evterel.viennavapeshow.items.CategoryItem;
import at.evterel.viennavapeshow.model.Catalog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;

public class MealCategoriesListView extends ScreenCallbacks {

    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View contentView = null;

    private SwipeRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private CategoryListAdapter adapter = null;

    /**
     * Replaced on every onReady call and kept in step with the adapter's rows, since the click
     * listener indexes it by row position.
     */
    ArrayList<CategoryItem> categories = null;

    public MealCategoriesListView(FragmentActivity activity, View container) {
        onViewCreated(activity, container);
        onReady();
    }


    /**
     * A category is listed when its items count is a positive whole number or its PDF field is not
     * empty; items must be empty or numeric. index counts listed rows only, while i keeps the
     * position in getMealCategories(). For example, items "0", "", "3" with PDFs "", "x.pdf", "" give rows
     * for 1 and 2 with index 0 and 1.
     */
    private ArrayList<CategoryItem> buildCategories() {
        ArrayList<CategoryItem> results = new ArrayList<>();

        Catalog item;
        int counter = ContentManager.getInstance().getMealCategories().size();
        CategoryItem dataItem;
        int index = 0;
        for (int i = 0; i < counter; i++) {
            item = ContentManager.getInstance().getMealCategories().get(i);
            if ((!item.getItems().equals("") && Integer.valueOf(item.getItems()) > 0)
                    || !item.getPdf().equals("")) {
                // The last argument, i, is the index in getMealCategories(). The click listener
                // reads it back as position, while index is only the row number.
                dataItem = new CategoryItem(index, item.getTitle(), "", item.getItems(), i);
                results.add(dataItem);
                index++;
            }
        }
        return results;
    }


    @Override
    protected void onReady() {
        categories = buildCategories();

        // Unlike MealsListView, an existing adapter gets the fresh rows before it is attached to a
        // newly inflated ListView, so that list shows the current categories.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(categories);
        } else {
            if (adapter == null) {
                adapter = new CategoryListAdapter(activity.getApplicationContext(), categories);
            } else {
                adapter.setItems(categories);
            }

            listView.setAdapter(adapter);
        }

        // The click and refresh listeners are both created again on each onReady call, replacing
        // the earlier ones.
        listView.setOnItemClickListener(new MealCategoryClickListener(this));
        refreshLayout.setOnRefreshListener(new MealCategoriesRefreshListener(this));
    }


    @Override
    protected void onViewCreated(FragmentActivity activity, View container) {
        this.activity = activity;
        this.container = (FrameLayout) container;

        // With attachToRoot set to true, inflate returns the container, so contentView is the
        // container and findViewById searches all of its children.
        contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_list_view, this.container, true);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.view_swipe_refresh_list_view_list);
    }


    public void clearContainer(){
        if(container != null){
            container.removeAllViews();
        }
    }


    public void reattach(FragmentActivity activity, View container) {

        //re-init views, if container doesn't exist

        //re-attach contentView to layout, if it's attached to another container
        if (contentView == null || contentView.getParent() == null || refreshLayout == null || listView == null) {
            // Runs only when the views are missing or the container has left the hierarchy;
            // otherwise the arguments are ignored and the existing views are refilled.
            onViewCreated(activity, container);
        }

        onReady();

        //refresh completed
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // Ends the spinner started by MealCategoriesRefreshListener once the rows are rebuilt.
            refreshLayout.setRefreshing(false);
        }
    }
}
