package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.content.Intent;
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
import at.evterel.viennavapeshow.adapter.CategoryRecyclerAdapter;
import at.evterel.viennavapeshow.items.CategoryItem;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.pointscard.PointCardsMapActivity;

import java.util.ArrayList;

/**
 * The Type CategoryView.
 */
public class CategoryView extends ScreenCallbacks {

    /**
     * The Activity.
     */
    FragmentActivity mActivity = null;

    /**
     * The Container.
     */
    private FrameLayout mContainer = null;

    /**
     * The Root view.
     */
    private View rootView = null;

    /**
     * The Refresh layout.
     */
    private SwipeRefreshLayout mRefreshLayout = null;

    /**
     * The Recycler view.
     */
    private RecyclerView mRecyclerView = null;

    /**
     * The Layout Manager.
     */
    private LinearLayoutManager layoutManager = null;

    /**
     * The Adapter.
     */
    private CategoryRecyclerAdapter adapter = null;

    /**
     * The Cards.
     */
    ArrayList<CategoryItem> cards;



    /**
     * Instantiates a new category view.
     *
     * @param activity the activity
     * @param view the container view
     */
    public CategoryView(FragmentActivity activity, View view) {
        // Builds the views and loads categories right away; the view passed must be a FrameLayout.
        super();
        onViewCreated(activity, view);
        onReady();
    }



    /**
     * Build categories array list.
     *
     * @return the array list
     */
    private ArrayList<CategoryItem> buildCategories() {

        ArrayList<CategoryItem> cards = new ArrayList<CategoryItem>();

        // x numbers only the listed categories, while i keeps the category's index in getCardVoucherCategories(),
        // and CategoryClickListener sends i. For example, tags [A: 0 cards, B: 3, C: 2] give B (x
        // 0, i 1) and C (x 1, i 2).
        int x = 0;

        int s = ContentManager.getInstance().getCardVoucherCategories().size();

        for (int i=0;i<s;i++) {
            Overview category = ContentManager.getInstance().getCardVoucherCategories().get(i);

            // pointCards is a numeric string. Categories with zero or fewer cards are left out,
            // and a non-numeric value throws.
            if (Integer.valueOf(category.getPointCards())>0) {
                cards.add(new CategoryItem(x, category.getTitle(), "", category.getPointCards(), i));
                x++;
            }
        }
        return cards;
    }


    /**
     * Loads the categories and sets up the adapter.
     */
    @Override
    protected void onReady() {
        cards = buildCategories();

        // An attached adapter only gets the new items; otherwise it is created or attached again.
        if (adapter != null && mRecyclerView.getAdapter() != null) {
            adapter.setItems(cards);
        } else {
            if (adapter == null) {
                adapter = new CategoryRecyclerAdapter(mActivity.getApplicationContext(), cards);
            } else {
                adapter.setItems(cards);
            }
            mRecyclerView.setAdapter(adapter);
        }

        // Set only once per adapter, so the listener keeps pointing at the view that first set it.
        if (adapter.getListener()==null) {
            adapter.setListener(new CategoryClickListener(this));
        }

        // Set again on every reload. Pull-to-refresh is not disabled on this screen.
        mRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
    }



    /**
     * On ViewCreated
     */
    @Override
    protected void onViewCreated(FragmentActivity activity, View view) {
        mActivity = activity;
        mContainer = (FrameLayout) view;

        // With attachToRoot true, inflate returns the container itself, so rootView is mContainer.
        rootView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_recycler_view, mContainer, true);

        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_list);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(mActivity.getApplicationContext(), 6.0F)));

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Rebuilds the views if they are detached and reloads the categories.
     *
     * @param activity the activity
     * @param view the container view
     */
    public void refreshView(FragmentActivity activity, View view) {
        // rootView is the container, so a null parent means it was detached and the views are
        // rebuilt.
        if (rootView == null || rootView.getParent() == null || mRefreshLayout == null || mRecyclerView == null) {
            onViewCreated(activity, view);
        }
        onReady();
        // stop a running refresh
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clear views.
     */
    public void clearViews() {
        if (mContainer != null)
            mContainer.removeAllViews();
    }


    /**
     * Opens the map with all point cards.
     */
    public void openPointCards(){
        Intent intent = new Intent(mActivity.getApplicationContext(), PointCardsMapActivity.class);
        intent.putExtra("showAll",true );
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


}
