/*
 * Shows every loaded meal as one flat vertical list inside the container MealsView passes in. The
 * constructor first inflates the layout (onViewCreated) and then fills it (onReady), because
 * onReady needs the RecyclerView and SwipeRefreshLayout found there. reattach inflates again only
 * when the views are gone, then rebuilds the items and stops the refresh spinner. A
 * pull-to-refresh runs MealsRefreshListener and then MealsRefreshRunnable, which reload the meal
 * categories; MealsView then loads the meals and calls reattach when its MealsEvent succeeds.
 * onReady reads ContentManager's shared getMeals() and getMealCategories() lists, so both must be
 * non-null when it runs.
 */
package at.evterel.viennavapeshow.views.meals.list;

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
import at.evterel.viennavapeshow.adapter.MealAdapter;
import at.evterel.viennavapeshow.items.MealItem;
import at.evterel.viennavapeshow.model.Meal;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;

public class MealsListView extends ScreenCallbacks {

    /**
     * Package-private so MealsRefreshListener and MealsRefreshRunnable can reach the activity
     * through their owner chain.
     */
    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View contentView = null;

    private SwipeRefreshLayout refreshLayout = null;
    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager = null;
    private MealAdapter adapter = null;
    private ArrayList<MealItem> meals = null;

    /**
     * The order matters: onReady dereferences recyclerView and refreshLayout, which only
     * onViewCreated assigns.
     */
    public MealsListView(FragmentActivity activity, View container) {
        onViewCreated(activity, container);
        onReady();
    }

    /**
     * One item per meal, in getMeals() order, with the meal's index as item id. The category title
     * comes from the category whose id equals the meal's category id. If several match, the last
     * one wins; no match leaves "". Every meal scans all categories, so 40 meals and 3 categories
     * make 120 comparisons.
     */
    private ArrayList<MealItem> buildMeals() {
        ArrayList<MealItem> results = new ArrayList<>();

        Meal item;
        int counter = ContentManager.getInstance().getMeals().size();
        MealItem dataItem;
        for (int i = 0; i < counter; i++) {
            item = ContentManager.getInstance().getMeals().get(i);
            String mealCategoryID = item.getMealCategoryId();
            String title = "";
            int c = ContentManager.getInstance().getMealCategories().size();
            for (int j = 0; j < c; j++){
                // A meal whose category id is null throws a NullPointerException here, because
                // equals is called on that id.
                if(mealCategoryID.equals(ContentManager.getInstance().getMealCategories().get(j).getId())){
                    title = ContentManager.getInstance().getMealCategories().get(j).getTitle();
                }
            }
            dataItem = new MealItem(i, item.getTitle(), item.getImage(), title, item.getPrice(), item.getDescription());
            results.add(dataItem);
        }
        return results;
    }


    @Override
    protected void onReady() {
        meals = buildMeals();

        // If an adapter exists and is still set on the list, only its items are swapped. On the
        // first run, or after onViewCreated made a RecyclerView with no adapter, the adapter is
        // attached instead; an existing adapter is attached as it is, with the items it already
        // holds.
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItems(meals);
        } else {
            if (adapter == null){
                adapter = new MealAdapter(activity.getApplicationContext(), meals);
            }
            recyclerView.setAdapter(adapter);
        }

        // Each onReady call installs a new listener, which replaces the one set before.
        refreshLayout.setOnRefreshListener(new MealsRefreshListener(this));
    }


    @Override
    protected void onViewCreated(FragmentActivity activity, View container) {
        this.activity = activity;
        this.container = (FrameLayout) container;

        // With attachToRoot set to true, inflate returns the root, so contentView is the container
        // itself, not the inflated layout; the findViewById calls below search inside it.
        contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_recycler_view, this.container, true);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.view_swipe_refresh_recycler_view_list);

        //improve performance
        recyclerView.setHasFixedSize(true);
        //set animation
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //add margins
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                (int) ScreenUtils.dpToPixels(activity.getApplicationContext(), 5)));
        //set layoutManager
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Removes every child of the shared container, including views added by others. The fields
     * still point to the removed views, so a later reattach finds contentView still set.
     */
    public void clearContainer(){
        if(container != null){
            container.removeAllViews();
        }
    }


    /**
     * Because contentView is the container, getParent() is null once that container has left the
     * view hierarchy; only then are the views inflated again into the container passed here.
     * Otherwise the activity and container arguments are ignored and the old views are refilled.
     */
    public void reattach(FragmentActivity activity, View container) {

        //re-init views, if container doesn't exist

        //re-attach contentView to layout, if it's attached to another container
        if (contentView == null || contentView.getParent() == null
                || refreshLayout == null || recyclerView == null) {
            onViewCreated(activity, container);
        }

        onReady();

        //refresh completed
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // Ends the spinner that a pull-to-refresh started, once the reloaded data has been
            // rebuilt into items.
            refreshLayout.setRefreshing(false);
        }
    }
}
