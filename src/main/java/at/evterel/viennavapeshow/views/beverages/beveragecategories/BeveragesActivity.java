package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.BeverageAdapter;
import at.evterel.viennavapeshow.data.BeverageItem;
import at.evterel.viennavapeshow.model.BeverageCategory;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the beverage list entries whose category id equals the id of the booklet at the "position"
 * extra.
 */
public class BeveragesActivity extends BaseActivity
{
    
    private RecyclerView recyclerView                  = null;
    private LinearLayoutManager   layoutManager           = null;
    private BeverageAdapter adapter               = null;
    private ArrayList<BeverageItem> items                 = null;
    
    private int categoryPosition = 0;
    private Booklet category = null;
    
    @Override
    protected int createShadowDrawable()
    {
        return R.layout.view_meals;
    }
    
    @Override
    protected String getScreenTitle()
    {
        return getString(R.string.str_beverages);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent!=null)
        {
            // A missing extra falls back to 0, which is the first beverage category.
            categoryPosition = intent.getIntExtra("position", 0);
            // A screen restored after the process restarted finds the categories not loaded yet
            // and closes.
            if (categoryPosition >= ContentManager.getInstance().getBeverageCategories().size())
            {
                finish();
                return;
            }
            category = ContentManager.getInstance().getBeverageCategories().get(categoryPosition);
            titleBar.setTitle(category.getTitle());
            setupNavBar();
            setupRecycler();
            refreshList();
        }
        
    }
    
    private void setupNavBar()
    {
        recyclerView = (RecyclerView)findViewById(R.id.view_meals_recycler_view);
    }
    
    private void setupRecycler()
    {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds 10dp of spacing around rows, converted to pixels for the current density.
        int p = (int) ScreenUtils.dpToPixels(getApplicationContext(), 10);
        recyclerView.addItemDecoration(new SpaceItemDecoration(p));
        layoutManager  = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }
    
    private void refreshList()
    {
        items = buildItems();
        // Keeps one adapter. It is re-attached if the RecyclerView has lost it, and otherwise only
        // its items are swapped.
        if (adapter==null||recyclerView.getAdapter()==null)
        {
            if (adapter==null)
            {
                adapter = new BeverageAdapter(getApplicationContext(), items);
            }
            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.setItems(items);
        }
    }
    
    /**
     * An item's id is its index in the full beverage list, not in the filtered result. Matches at
     * indexes 2 and 5 get ids 2 and 5. Every item carries the booklet's title as its category
     * text. The result is empty if nothing matches.
     */
    private ArrayList<BeverageItem> buildItems()
    {
        ArrayList<BeverageItem> list = new ArrayList<>();
        int tagListSize = ContentManager.getInstance().getBeverages().size();
        for (int i = 0; i<tagListSize; i++)
        {
            BeverageCategory beverageCategory = ContentManager.getInstance().getBeverages().get(i);
            String categoryId = beverageCategory.getCategoryId();
            
            if (category.getId().equals(categoryId))
            {
                String title = category.getTitle();
                BeverageItem beverageItem = new BeverageItem(i, beverageCategory.getTitle(), beverageCategory.getImage(), title, beverageCategory.getPrice()
                        ,beverageCategory.getDescription());
                list.add(beverageItem);
            }
        }
        
        return list;
    }
}
