/*
 * Shows the hotels of the category whose index arrives in the intent's position extra, as a list
 * with swipe refresh turned off. onCreate resolves the category and its id, then finds the views
 * and fills the list from ContentManager's hotel recommendations. A tap on a row opens the map for
 * that hotel, and the map button opens it for every listed hotel through setupNavBar.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ItemListAdapter;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.model.Group;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import at.evterel.viennavapeshow.views.recommendation.RecommendationMapActivity;

import java.util.ArrayList;

/**
 * Lists the hotels of one hotel recommendation category.
 */
public class RecommendationsActivity extends BaseActivity {

    private SwipeRefreshLayout     refreshLayout;
    private ListView               listView;

    private ItemListAdapter        adapter;
    /**
     * Package-visible so RecommendationItemClickListener can read the tapped item; rebuilt by each
     * setupList.
     */
    ArrayList<NearbyItem>          items        = null;
    private Group           selectedCategory        = null;
    /**
     * Filter key for buildItems; onCreate must set it before setupList runs.
     */
    private String                 categoryId   = "";
    /**
     * Index into the full hotel category list, sent again as the map's category extra.
     */
    private int                    position       = 0;

    /**
     * Shows the map button and opens the map on click
     */
    private void setupMapButton() {
        poisButton.setVisibility(View.VISIBLE);
        poisButton.setOnClickListener(new MapButtonClickListener(this));
    }

    /**
     * Inits list view of recommendations
     */
    private void setupList() {
        // Swipe refresh is disabled here, so unlike the two list views no refresh listener is
        // attached.
        refreshLayout.setEnabled(false);
        items = buildItems();
        
        // An attached adapter only receives the new items; otherwise the kept or newly created
        // adapter is attached.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null) {
                adapter = new ItemListAdapter(getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }
        
        listView.setOnItemClickListener(new RecommendationItemClickListener(this));
    }

    /**
     * Builds the list items of the hotels in the selected category
     */
    private ArrayList<NearbyItem> buildItems() {
        ArrayList<NearbyItem> baseItems = new ArrayList<NearbyItem>();

        int size = ContentManager.getInstance().getHotelRecommendations().size();
        for (int z = 0; z < size; z++) {
            Location2 tempLocation = ContentManager.getInstance().getHotelRecommendations().get(z);
            
            // Only locations of the selected category are kept; z, the index in the full
            // recommendation list, fills both the first and the last argument.
            if (categoryId.equals(tempLocation.getHotelRecommendationCategoryId())) {
                NearbyItem item = new NearbyItem(z, tempLocation.getName(), Double.valueOf(tempLocation.getGpsLat()), Double.valueOf(tempLocation.getGpsLong()), tempLocation.getLogo(), tempLocation.getStreet() + ", " + tempLocation.getZip() + ", " + tempLocation.getCity(), tempLocation.getText(), z);
        
                // An empty flag leaves the item's own hasPointCard or hasVoucher value in place.
                if (!tempLocation.getHasPointCardInCategory().equals("")) {
                    item.hasPointCard = tempLocation.getHasPointCardInCategory();
                }
                
                if (!tempLocation.getHasVoucherInCategory().equals("")) {
                    item.hasVoucher = tempLocation.getHasVoucherInCategory();
                }
                
                baseItems.add(item);
            }
            
        }
        
        return baseItems;
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_swipe_refresh_list_view;
    }
    
    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_hotel_recommendations);
    }

    /**
     * Opens map with all items shown
     */
    public void setupNavBar() {
        Intent i = new Intent(getApplicationContext(), RecommendationMapActivity.class);
        i.putExtra("showAll", false);
        i.putExtra("showAllInCategory", true);
        // position is the group's index in the full category list, not a row index.
        i.putExtra("category", position);
        i.putExtra("items", items);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  
    protected void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        listView = (ListView) findViewById(R.id.view_swipe_refresh_list_view_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intentExtras = getIntent();
        if (intentExtras != null) {
            // Defaults to 0, the first category; the index must lie within the category list for
            // the lookup to succeed.
            position = intentExtras.getIntExtra("position", 0);
            selectedCategory = ContentManager.getInstance().getHotelCategories().get(position);
            categoryId = selectedCategory.getId();
            
            titleBar.setTitle(selectedCategory.getTitle());
            setupMapButton();
            // findViews must precede setupList, which dereferences listView and refreshLayout, and
            // categoryId must already be set for buildItems to filter.
            findViews();
            setupList();
        }
    }
}
