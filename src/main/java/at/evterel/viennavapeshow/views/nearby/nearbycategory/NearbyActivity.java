/*
 * Lists the POIs of one listing, chosen by the "position" extra as an index into
 * getPoiCategories(). onCreate reads that listing, sets the title, shows the map button, finds the
 * list views and fills them, in that order. Tapping a row goes through
 * NearbyActivityItemClickListener, and the map button goes through NearbyMapClickListener to
 * openMap. Both read this activity's items or position, and both open NearbyMapActivity.
 * Pull-to-refresh is turned off on this screen.
 */
package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ItemListAdapter;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.model.Listing;
import at.evterel.viennavapeshow.model.Poi;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import at.evterel.viennavapeshow.views.nearby.NearbyMapActivity;

import java.util.ArrayList;

public class NearbyActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private ItemListAdapter adapter;

    /**
     * Package-private so NearbyActivityItemClickListener can fetch the tapped row's item.
     */
    ArrayList<NearbyItem> items = null;
    private Listing category = null;
    /**
     * Holds the listing id, not its title, and POIs are matched against it by category id.
     */
    private String categoryName = "";
    /**
     * Index into getPoiCategories(), which openMap sends on as the "category" extra.
     */
    private int position = 0;

    @Override
    protected int createShadowDrawable() {
        // Supplies the swipe-refresh list layout id, and findViews expects both of its view ids to
        // be in the content.
        return R.layout.view_swipe_refresh_list_view;
    }

    @Override
    protected String getScreenTitle() {
        return this.getString(R.string.str_whats_near_by);
    }

    public void openMap() {
        Intent intent = new Intent(getApplicationContext(), NearbyMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", true);
        // Unlike NearbyListView.openMap, which always sends 0, this sends the listing index the
        // screen was opened with.
        intent.putExtra("category", position);
        intent.putExtra("items", items);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        listView = (ListView) findViewById(R.id.view_swipe_refresh_list_view_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With a null intent, none of the setup runs, and the list views stay unset.
        if (intent != null) {
            // A missing extra defaults to 0, the first listing. An index outside getPoiCategories()
            // throws.
            this.position = intent.getIntExtra("position", 0);
            this.category = ContentManager.getInstance().getPoiCategories().get(position);
            this.categoryName = category.getId();
            titleBar.setTitle(this.category.getTitle());
            setupMapButton();
            // findViews must run before populateList, which uses refreshLayout and listView.
            findViews();
            populateList();
        }
    }

    private void setupMapButton() {
        poisButton.setVisibility(View.VISIBLE);
        poisButton.setOnClickListener(new NearbyMapClickListener(this));
    }

    private void populateList() {
        // Disabled because no refresh listener is registered here.
        refreshLayout.setEnabled(false);
        items = buildNearbyItems();
        // Reuses the attached adapter and swaps its data, or else creates the adapter once and
        // attaches it.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null) {
                adapter = new ItemListAdapter(getApplicationContext(), items);
            }
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new NearbyActivityItemClickListener(this));
    }

    private ArrayList<NearbyItem> buildNearbyItems() {
        ArrayList<NearbyItem> items = new ArrayList<>();

        for (int poisSize = ContentManager.getInstance().getPois().size(), i = 0; i < poisSize; i++) {
            Poi temp = ContentManager.getInstance().getPois().get(i);
            // Keeps only POIs of this listing. The index i into getPois() becomes both NearbyItem
            // index arguments, and after filtering it differs from the row position.
            if (categoryName.equals(temp.getPoiCategoryId())) {
                NearbyItem item = new NearbyItem(i, temp.getName(),
                        Double.valueOf(temp.getGpsLat()), Double.valueOf(temp.getGpsLong()),
                        temp.getLogo(), temp.getStreet() + ", " + temp.getZip() + ", " + temp.getCity(),
                        temp.getText(), i);
                // An empty flag string leaves the item's default in place.
                if (!temp.getHasPointCardInCategory().equals(""))
                    item.hasPointCard = temp.getHasPointCardInCategory();
                if (!temp.getHasVoucherInCategory().equals(""))
                    item.hasVoucher = temp.getHasVoucherInCategory();

                items.add(item);
            }
        }
        return items;
    }
}
