package at.evterel.viennavapeshow.views.parking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ItemListAdapter;
import at.evterel.viennavapeshow.events.ParkingEvent;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.model.Store;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Swipe-to-refresh list of parking stores. It shows the cached ContentManager extras or loads
 * them, and gets results in onEventMainThread.
 */
public class ParkingListFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private ItemListAdapter adapter;
    private ArrayList<NearbyItem> items = null;

    /***
     * Sets the item click listener of the list and the refresh listener.
     */
    private void setListeners() {

        listView.setOnItemClickListener(new ParkingItemClickListener(this));
        refreshLayout.setOnRefreshListener(new ParkingRefreshListener(this));
    }

    /***
     * Call this method as soon as you want to display a new list.
     */
    private void populateList(ArrayList<Store> stores) {

        items = buildItems(stores);

        // An adapter that is already attached only gets the new items. Otherwise the adapter is
        // created once, or given the new items, and attached.
        if(adapter != null && listView.getAdapter() != null) {

            adapter.setItems(items);
        } else {

            if(adapter == null) {

                adapter = new ItemListAdapter(getActivity().getApplicationContext(), items);
            } else {

                adapter.setItems(items);
            }

            listView.setAdapter(adapter);
        }
    }

    /***
     * Gets the list of Stores passed into ArrayList of NearbyItem and returns it.
     */
    private ArrayList<NearbyItem> buildItems(ArrayList<Store> stores) {

        ArrayList<NearbyItem> items = new ArrayList<>();

        int size = stores.size();

        Store store;

        for(int i = 0; i < size; i++) {

            store = stores.get(i);

            // The row index becomes the item's position. A non-numeric latitude or longitude
            // throws NumberFormatException, and the whole list fails.
            items.add(new NearbyItem(i, store.getName(), Double.valueOf(store.getGpsLat()), Double.valueOf(store.getGpsLong()), store.getLogo(), store.getStreet() + ", " + store.getZip() + ", " + store.getCity(), store.getText(), i));
        }

        return items;
    }

    /***
     * Find views and store on internal variables.
     */
    private void findViews() {

        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        listView = (ListView)rootView.findViewById(R.id.view_swipe_refresh_list_view_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_swipe_refresh_list_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        findViews();
        setListeners();

        // Cached extras are shown directly. A null or empty list shows the spinner and starts a
        // load instead.
        if(ContentManager.getInstance().getParkings() != null && ContentManager.getInstance().getParkings().size() != 0) {

            populateList(ContentManager.getInstance().getParkings());
        } else {

            if(refreshLayout != null && !refreshLayout.isRefreshing()) {

                refreshLayout.setRefreshing(true);
            }

            ContentManager.getInstance().loadParkings(getContext());
        }
    }

    /*
    * Opens the map showing all parking locations.
    */
    public void openMap() {

        Intent intent = new Intent(getActivity().getApplicationContext(), ParkingMapActivity.class);
        intent.putExtra("showAll", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }
    }

    ////////////////////////
    // Event handling
    ////////////////////////

    public void onEventMainThread(ParkingEvent event) {

        // The spinner is stopped before the result is checked, so it ends on both success and
        // error.
        if(refreshLayout != null && refreshLayout.isRefreshing()) {

            refreshLayout.setRefreshing(false);
        }

        if(event != null) {

            // "0" means success, and any other code shows a toast. On success, null data leaves
            // the list unchanged. A null resultCode throws.
            if(event.resultCode.equals("0")) {

                if(event.data != null) {

                    populateList(event.data);
                }
            }
            else {

                // getting the error message for the code returned from loading the data from the server
                String error = ErrorMessages.getErrorMessage(getContext(), event.resultCode);
                ToastUtils.show(getContext(), error);
            }
        }
    }
    ////////////////////////
}
