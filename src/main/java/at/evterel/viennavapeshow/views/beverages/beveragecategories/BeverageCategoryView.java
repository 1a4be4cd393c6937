/*
 * Fills a swipe-to-refresh list with one row per beverage booklet that has content, and keeps that
 * list tied to views that may be replaced. The constructor and reattach both run onViewCreated
 * before onReady, because onReady needs listView and refreshLayout to be looked up first. Row taps
 * go to CategoryClickListener and pull gestures go to RefreshListener. Both reach back into the
 * package-visible activity and items fields.
 */
package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.CategoryListAdapter;
import at.evterel.viennavapeshow.items.CategoryItem;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;

/**
 * Category list built from the beverage categories. A booklet appears only if it has a positive item count
 * or a non-empty PDF.
 */
public class BeverageCategoryView extends ScreenCallbacks
{
    private SwipeRefreshLayout refreshLayout;
    /**
     * Package-visible so the click and refresh listeners can start activities and get the
     * application context.
     */
    FragmentActivity activity = null;
    private FrameLayout container = null;
    private View rootView = null;
    
    private ListView listView = null;
    
    private CategoryListAdapter adapter = null;
    
    /**
     * Rebuilt on every onReady. CategoryClickListener reads it by list position, so it must match
     * what the adapter shows.
     */
    ArrayList<CategoryItem> items = null;
    
    public BeverageCategoryView(FragmentActivity activity, View rootView)
    {
        onViewCreated(activity, rootView);
        onReady();
    }
    
    
    @Override
    protected void onViewCreated(FragmentActivity fragmentActivity, View rootView)
    {
        this.activity = fragmentActivity;
        this.container = (FrameLayout)rootView;
        // With attachToRoot true, inflate returns the container itself, so rootView is the
        // container and the lookups below search the layout just added into it.
        this.rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_list_view, this.container, true);
        this.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        this.listView = (ListView)this.rootView.findViewById(R.id.view_swipe_refresh_list_view_list);
    }
    
    @Override
    protected void onReady()
    {
        items = buildItems();
        // A later onReady reuses the existing adapter. The adapter is set again only when the list
        // view has none, as after new views were inflated.
        if (adapter==null||listView.getAdapter()==null)
        {
            if (adapter==null)
            {
                adapter = new CategoryListAdapter(activity.getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setItems(items);
        }
        
        // Listeners are set on every call because reattach may have put new views in place.
        listView.setOnItemClickListener(new CategoryClickListener(this));
        
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }
    
    private ArrayList<CategoryItem> buildItems()
    {
        ArrayList<CategoryItem> list = new ArrayList<>();
        CategoryItem categoryItem;
        
        int size = ContentManager.getInstance().getBeverageCategories().size();
        int itemId = 0;
        for (int i = 0; i<size; i++)
        {
            Booklet booklet = ContentManager.getInstance().getBeverageCategories().get(i);
            // Example: booklet 0 with count "0" and no PDF, booklet 1 with count "3", and booklet
            // 2 with only a PDF give two rows, ids 0 and 1, pointing at booklets 1 and 2. An empty
            // count skips the parse, and a non-numeric one makes Integer.valueOf throw.
            if (!booklet.getItems().equals("")&&Integer.valueOf(booklet.getItems())>0||!booklet.getPdf().equals(""))
            {
                // itemId counts only kept rows. i keeps the booklet's index in the beverage categories for
                // the click lookup.
                categoryItem = new CategoryItem(itemId, booklet.getTitle(), "", booklet.getItems(),i);
                list.add(categoryItem);
                itemId++;
            }
        }
        return list;
        
    }
    
    public void clear()
    {
        if (container!=null)
        {
            // Empties the container, including the list layout inflated into it.
            container.removeAllViews();
        }
    }
    
    public void reattach(FragmentActivity fragmentActivity, View rootView)
    {
        // New views are inflated only when the old ones are gone or detached. Otherwise the
        // existing list just gets fresh items.
        if (this.rootView==null||this.rootView.getParent()==null||this.refreshLayout==null||this.listView==null)
        {
            onViewCreated(fragmentActivity, rootView);
        }
        onReady();
        // RefreshRunnable does not stop the spinner, so a refresh still showing here is ended.
        if (refreshLayout!=null&&refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }
    }
    
}
