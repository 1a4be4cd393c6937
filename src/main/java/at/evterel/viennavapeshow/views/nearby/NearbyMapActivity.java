package at.evterel.viennavapeshow.views.nearby;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.model.Listing;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.model.Poi;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.MapTipsActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the selected nearby item(s) in a google map
 * information about the location is displayed above
 * User can select tips to get a list of vouchers and pointcards related to
 * the selected location
 */
public class NearbyMapActivity extends MapTipsActivity {

    /**
     * Display mode. showAll comes from the intent and wins over showAllInCategory, which is only
     * read when showAll is false. When both are false, a single item from the intent is shown.
     */
    private boolean showAll = false;
    private boolean showAllInCategory = false;
    /**
     * The first entry decides where the camera is centred after addPlaceMarkers or addItemMarkers.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    /**
     * category and items are set only in category mode, and item only in single-item mode.
     */
    private Listing category = null;
    private ArrayList<?> items = null;
    private NearbyItem item = null;

    private int selectedIndex = 0;

    private int itemCount = 0;

    /**
     * The marker set depends on the flags that handleIntent sets in onCreate.
     */
    @Override
    protected void onMapDataReady() {
        if (showAll) {
            addPlaceMarkers();
        }
        else if (showAllInCategory) {
            addItemMarkers();
        }
        else {
            addSingleMarker();
        }
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_item_map_tips;
    }

    @Override
    protected void onLocationUpdated(Location location) {
        // pass
    }

    @Override
    protected void onMapSetup(GoogleMap map) {
        // pass
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_whats_near_by);
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.view_item_map_tips_map_holder;
    }

    /**
     * Finds a logo by matching the name and coordinates against the source data. Coordinates are
     * compared with ==, which matches only because the markers were built from the same strings
     * parsed the same way. Any change to how markers parse coordinates must be made here too.
     * Returns "" when nothing matches, when items is null, or when a coordinate fails to parse.
     */
    @Override
    protected String getLogoUrl(String name, double latitude, double longitude) {
        try {
            if (showAll) {
                int i = 0;
                for (int size = ContentManager.getInstance().getPois().size(); i < size; ++i) {
                    Poi poi = (Poi)ContentManager.getInstance().getPois().get(i);
                    double lat = Double.valueOf(poi.getGpsLat()).doubleValue();
                    double lng = Double.valueOf(poi.getGpsLong()).doubleValue();
                    if (
                        (lat == latitude) &&
                        (lng == longitude) &&
                        (name.equals(poi.getName()))
                    ) {
                        return poi.getLogo();
                    }
                }
                // In showAll mode a missed match returns "" without looking at items or item.
                return "";
            } else if (showAllInCategory) {
                if (items != null) {
                    for (int i = 0, size = items.size(); i < size; ++i) {
                        NearbyItem item = (NearbyItem)items.get(i);
                        double lat = Double.valueOf(item.gpsLat).doubleValue();
                        double lng = Double.valueOf(item.gpsLong).doubleValue();
                        if (
                            (lat == latitude) &&
                            (lng == longitude) &&
                            (name.equals(item.name))
                        ) {
                            return item.logo;
                        }
                    }
                }
            } else if (item != null) {
                return item.logo;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onMarkerSelected(Marker marker) {
        // pass
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus calls come before handleIntent, because handleIntent can start
        // loadCardVoucherCategories, whose result arrives as a CardVoucherCategoriesEvent.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // showAll must be read before handleIntent, which branches on it.
            showAll = intent.getBooleanExtra("showAll", false);
            handleIntent(intent);
        }
    }

    /**
     * Shows the pointcard and voucher links once the categories are loaded
     * @param event the loaded categories and the status code
     */
    public void onEventMainThread(CardVoucherCategoriesEvent event) {
        if (event != null) {
            // Status "0" means success. Any other code is turned into a message and shown as a
            // toast. An empty or null overview list leaves the links unchanged.
            if (event.resultCode.equals("0")) {
                if (event.categories != null) {
                    if (event.categories.size() > 0) { showPlaces(event.categories); }
                }
            } else {
                String error = ErrorMessages.getErrorMessage(getApplicationContext(), event.resultCode);
                ToastUtils.showToast(getApplicationContext(), error);
            }
        }
    }

    /**
     * Reads the display mode and the data to show from the intent
     * @param intent the trigger intent include relevant data
     */
    private void handleIntent(Intent intent) {
        // In showAll mode the extra showAllInCategory is ignored and stays false.
        if (showAll) {
            showDefaultTitle();
        }
        else {
            showAllInCategory = intent.getBooleanExtra("showAllInCategory", false);
            if (showAllInCategory) {
                loadCategory(intent);
            }
            else {
                loadItem(intent);
            }
        }
    }

    /**
     * Loads the selected category and its items from the intent
     * @param intent the trigger intent with category index and items
     */
    private void loadCategory(Intent intent) {
        // Tips are never shown in category mode.
        tipsVisible = false;
        tipsCard.setVisibility(View.GONE);
        // The index defaults to 0 and indexes getPoiCategories(), so the locations must already be
        // loaded and include that index.
        int categoryIndex = intent.getIntExtra("category", 0);
        category = (Listing)ContentManager.getInstance().getPoiCategories().get(categoryIndex);
        titleBar.setTitle(category.getTitle());
        // Every entry must be a NearbyItem, because addItemMarkers and getLogoUrl cast each one.
        items = (ArrayList<?>)intent.getSerializableExtra("items");
    }

    /**
     * Loads the selected item and its tips from the intent
     * @param intent the trigger intent with the selected item
     */
    private void loadItem(Intent intent) {
        intent.getIntExtra("position", 0);
        item = (NearbyItem)intent.getSerializableExtra("item");
        // Without an item, the title, tips and links stay as laid out, and addSingleMarker adds
        // nothing.
        if (item != null) {
            titleBar.setTitle(item.name);
            // An empty tips string hides the card, and tipsVisible = false also stops map taps
            // from toggling it.
            if (item.tips.equals("")) {
                tipsVisible = false;
                tipsCard.setVisibility(View.GONE);
            }
            else {
                tipsVisible = true;
                tipsCard.setVisibility(View.VISIBLE);
                tipsText.setText(item.tips);
            }
            // loadCategoryPlaces reads item, so it runs only after the null check.
            loadCategoryPlaces();
        }
    }

    /**
     * Title bar is default when all nearby locations are shown
     */
    private void showDefaultTitle() {
        tipsVisible = false;
        tipsCard.setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.str_whats_near_by));
    }

    /**
     * Adds nearby locations to map
     */
    private void addPlaceMarkers() {
        // Markers come from getPois() entries, not from the intent. The snippet is "street\nzip
        // city". An unparsable coordinate throws NumberFormatException, which is not caught here.
        if (map != null) {
            map.clear();
            if (ContentManager.getInstance().getPois() != null) {
                for (int i = 0, size = ContentManager.getInstance().getPois().size(); i < size; ++i) {
                    Poi poi = (Poi)ContentManager.getInstance().getPois().get(i);
                    Marker marker = map.addMarker(new MarkerOptions()
                        .title(poi.getName())
                        .snippet(poi.getStreet() + "\n" + poi.getZip() + " " + poi.getCity())
                        .position(new LatLng(Double.valueOf(poi.getGpsLat()), Double.valueOf(poi.getGpsLong())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location))
                    );
                    markers.add(marker);
                }
                if (markers.size() > 0) {
                    // The camera moves to the first marker at defaultZoom rather than fitting all
                    // markers.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude), defaultZoom));
                }
                if (markers.size() == 1) {
                    markers.get(0).showInfoWindow();
                }
            }
        }
    }

    /**
     * adds place items to mapview markers
     */
    private void addItemMarkers() {
        // Needs category too, so without loadCategory no markers are added.
        if ((map != null) && (category != null)) {
            map.clear();
            if (items != null) {
                for (int i = 0, size = items.size(); i < size; ++i) {
                    NearbyItem item = (NearbyItem)items.get(i);
                    Marker marker = map.addMarker(new MarkerOptions()
                                    .title(item.name)
                                    .snippet(item.text)
                                    .position(new LatLng(Double.valueOf(item.gpsLat), Double.valueOf(item.gpsLong)))
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location))
                    );
                    markers.add(marker);
                }
                if (markers.size() > 0) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude), defaultZoom));
                }
                if (markers.size() == 1) {
                    markers.get(0).showInfoWindow();
                }
            }
        }
    }

    /**
     * Displays pointcards and vouchers added to a nearby location
     */
    private void loadCategoryPlaces() {
        // When both ids are empty the whole icon zone is hidden. Otherwise cached tags are used
        // directly. If the cache is empty, categories are requested and showPlaces runs later from
        // onEventMainThread.
        if (item.hasPointCard.equals("") && item.hasVoucher.equals("")) {
            iconZone.setVisibility(View.GONE);
        } else {
            if ((ContentManager.getInstance().getCardVoucherCategories() != null) && (ContentManager.getInstance().getCardVoucherCategories().size() != 0)) {
                showPlaces(ContentManager.getInstance().getCardVoucherCategories());
            } else {
                ContentManager.getInstance().loadCardVoucherCategories(getApplicationContext());
            }
        }
    }

    /**
     * Show pointcard and voucher links of the item based on availability
     * @param places the loaded categories
     */
    private void showPlaces(ArrayList<Overview> places) {
        // Link visibility is decided by the item's category ids.
        setupPointCardsLink(places);
        setupVouchersLink(places);
    }

    /**
     * Check if pointcards are linked to the nearby item
     * @param categories the loaded categories
     */
    private void setupPointCardsLink(ArrayList<Overview> categories) {
        // The zone is shown here because loadCategoryPlaces already hid it when both ids are
        // empty.
        iconZone.setVisibility(View.VISIBLE);
        if (item.hasPointCard.equals("")) {
            pointCardZone.setVisibility(View.GONE);
        } else {
            String category = item.hasPointCard;
            if (!category.equals("")) {
                pointCardZone.setOnClickListener(new CategoryPointCardsClickListener(this, category));
            } else {
                pointCardZone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up tapped reaction for voucher button if any
     * @param vouchers the loaded categories
     */
    private void setupVouchersLink(ArrayList<Overview> vouchers) {
        if (item.hasVoucher.equals("")) {
            voucherZone.setVisibility(View.GONE);
        } else {
            String category = item.hasVoucher;
            if (!category.equals("")) {
                voucherZone.setOnClickListener(new CategoryVouchersClickListener(this, category));
            } else {
                voucherZone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds single marker to map view for nearby item
     */
    private void addSingleMarker() {
        if ((map != null) && (item != null)) {
            map.clear();
            Marker marker = map.addMarker(new MarkerOptions()
                            .title(item.name)
                            .snippet(item.text)
                            .position(new LatLng(item.gpsLat, item.gpsLong))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location))
            );
            // detailZoom is used instead of defaultZoom because only one place is shown.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.gpsLat, item.gpsLong), detailZoom));
            marker.showInfoWindow();
        }
    }

    /**
     * An ACTION_UP on the map while tips are enabled slides the tips card in or out by twice its
     * height over 400 ms. For a 120 px card that is between -240 and 0. All other events fall
     * through to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (locationUpdater != null) {
                    Rect rect = new Rect();
                    locationUpdater.view.getGlobalVisibleRect(rect);
                    // Taps on the booking button are dispatched normally and never toggle the card.
                    if (rect.contains((int)event.getX(), (int)event.getY())) {
                        result = super.dispatchTouchEvent(event);
                        break;
                    }
                }
                // tipsVisible is false in all-places mode, category mode and single-item mode
                // without tips, so a tap there never toggles the card.
                if (!DeviceUtils.isDebounced() &&
                        (mapHolder != null) &&
                        (tipsCard != null) &&
                        tipsVisible
                ) {
                    Rect rect = new Rect();
                    mapHolder.getGlobalVisibleRect(rect);
                    if (rect.contains((int)event.getX(), (int)event.getY())) {
                        Logger.logErrorForClass(getClass(), "dispatchTouchEvent ACTION_UP x=" + x + "; y=" + y);
                        // Showing sets VISIBLE right away so the slide-in can be seen. Hiding
                        // leaves it visible until HideViewAnimatorListener sets GONE at the end.
                        if (tipsCard.getVisibility() == View.GONE) {
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(
                                ObjectAnimator.ofFloat(tipsCard, "translationY", -tipsCard.getHeight() * 2, 0)
                            );
                            set.setDuration(400).start();
                            tipsCard.setVisibility(View.VISIBLE);
                        } else {
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(
                                ObjectAnimator.ofFloat(tipsCard, "translationY", 0, -tipsCard.getHeight() * 2)
                            );
                            set.addListener(new HideViewAnimatorListener(this));
                            set.setDuration(400).start();
                        }
                        // A handled map tap returns true without calling super, so the map views
                        // never receive this ACTION_UP.
                        break;
                    }
                }
            // An ACTION_UP that is not handled above falls through to here on purpose.
            default:
                result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a restart the activity is registered again, and the links are refreshed in case
        // the categories arrived while it was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            if (item != null) {
                loadCategoryPlaces();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onCreate and onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
