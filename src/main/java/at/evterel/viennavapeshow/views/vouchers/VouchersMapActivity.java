/*
 * Shows vouchers as markers on a Google map, in one of three modes set by intent extras: every
 * voucher held by ContentManager ("showAll"), a category's VoucherItem list in "items"
 * ("showAllInCategory"), or the single "item" extra. onCreate keeps the intent and reads showAll.
 * onMapDataReady resets the markers, reads the rest of the intent and runs the matching add
 * method, which places the markers and moves the camera. In single-item mode the first location
 * update requests a walking route, which DirectionsTask hands to drawRoute. getLogoUrl finds a
 * marker's logo by title and coordinates in the current mode's data.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.utils.directions.DirectionsCallback;
import at.evterel.viennavapeshow.utils.directions.DirectionsTask;
import at.evterel.viennavapeshow.views.MapActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VouchersMapActivity extends MapActivity {

    /**
     * showAll is fixed in onCreate, and showAllInCategory is read only when showAll is false.
     * Together they pick the branch in onMapDataReady, getLogoUrl and onLocationUpdated.
     */
    private boolean showAll = false;
    private boolean showAllInCategory = false;
    /**
     * Holds the markers added by the current mode. onMapDataReady empties it before each rebuild,
     * and its size decides whether the camera moves and whether the info window opens.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Wildcard type because the list arrives as a Serializable extra; entries are cast to
     * VoucherItem when read.
     */
    private ArrayList<?> items = null;
    private VoucherItem selectedItem = null;

    /**
     * The launching intent, saved in onCreate; onMapDataReady builds nothing while it is null.
     */
    private Intent intent = null;

// -----------------------------------------------------
// Map, route management
// -----------------------------------------------------

    private void requestDirections(final double userLatitude, final double userLongitude, final double destinationLatitude, final double destinationLongitude, final String directionsMode) {
        // Each coordinate is sent as the string from String.valueOf, so 48.2 becomes "48.2";
        // directionsMode is passed as given.
        Map params = new HashMap<>();
        params.put("user_current_lat", String.valueOf(userLatitude));
        params.put("user_current_long", String.valueOf(userLongitude));
        params.put("destination_lat", String.valueOf(destinationLatitude));
        params.put("destination_long", String.valueOf(destinationLongitude));
        params.put("directions_mode", directionsMode);

        DirectionsTask task = new DirectionsTask(this);
        // The listener is set before execute so that the returned points reach drawRoute.
        task.setListener(new DirectionsCallback() {
            @Override
            public void onRoutesReady(ArrayList points) {
                drawRoute(points);
            }
        });
        task.execute(params);
    }

    /**
     * The single route currently drawn; drawRoute removes it before drawing the next one.
     */
    private Polyline routePolyline = null;
    /**
     * Set before the first request and never cleared in this class, so each activity instance asks
     * for at most one route.
     */
    private boolean routeRequested = false;

    /**
     * Draws a red polyline 8 px wide through the points in order, and each entry must be a LatLng.
     * Does nothing until the map exists.
     */
    private void drawRoute(ArrayList pRoute) {
        if (map != null) {
            if (routePolyline != null) {
                routePolyline.remove();
            }
            PolylineOptions options = new PolylineOptions()
                    .width(8.0F).color(ColorUtils.getRed());
            for (int i=0; i<pRoute.size(); i++) {
                options.add((LatLng) pRoute.get(i));
            }
            routePolyline = map.addPolyline(options);
        }
    }

    /**
     * In showAll mode only the title is set. Otherwise the "showAllInCategory" extra chooses
     * between loading the category list and loading the single item.
     */
    private void loadFromIntent(Intent pIntent) {
        if (showAll) {
            initMap();
        } else {
            showAllInCategory = pIntent.getBooleanExtra("showAllInCategory", false);
            if (showAllInCategory) {
                loadCategoryItems(pIntent);
            } else {
                loadSingleItem(pIntent);
            }
        }
    }

    private Overview selectedCategory;

    private void loadCategoryItems(Intent pIntent) {
        // Defaults to 0 when the extra is missing. The index is applied to ContentManager's tag
        // list, which must hold that many entries plus one, and the entry found there must be an
        // Overview.
        int selectedCategoryIndex = pIntent.getIntExtra("category", 0);
        selectedCategory = (Overview) ContentManager.getInstance().getCardVoucherCategories().get(selectedCategoryIndex);
        titleBar.setTitle(selectedCategory.getTitle());
        // Replaces the list reset in onMapDataReady. It becomes null if the extra is missing,
        // and addItemMarkers then adds no markers.
        items = (ArrayList<?>)pIntent.getSerializableExtra("items");
    }

    private void loadSingleItem(Intent pIntent) {
        int selectedItemIndex = pIntent.getIntExtra("position", 0);
        // If the extra is absent, selectedItem becomes null, the title keeps its previous value
        // and addSingleItemMarker draws nothing.
        selectedItem = (VoucherItem) pIntent.getSerializableExtra("item");
        if (selectedItem != null) {
            titleBar.setTitle(selectedItem.title);
        }
    }

    private void initMap() {
        // Sets the title only; the markers come afterwards from addVoucherMarkers.
        titleBar.setTitle(getString(R.string.str_vouchers));
    }

    /**
     * One marker per entry of getVouchers(), and each entry must be a Voucher. Coordinates
     * are parsed with Double.valueOf from the voucher's strings. The address puts the city on a
     * second line.
     */
    private void addVoucherMarkers() {
        if (map != null) {
            // GoogleMap.clear also removes any drawn route polyline. The markers list was already
            // emptied in onMapDataReady.
            map.clear();
            int cnt = ContentManager.getInstance().getVouchers().size();
            for (int i=0; i<cnt; i++) {
                Voucher vh = (Voucher) ContentManager.getInstance().getVouchers().get(i);
                // Double.valueOf throws NumberFormatException on a coordinate string that does not
                // parse, and this method does not catch it.
                Marker marker = map.addMarker(new MarkerOptions()
                        .title(vh.getTitle())
                        .snippet(vh.getStreet() +
                                "\n" +
                                vh.getZip() + " " + vh.getCity())
                        .position(new LatLng(Double.valueOf(vh.getGpsLat()), Double.valueOf(vh.getGpsLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                markers.add(marker);
            }
            // Centres on the first marker at defaultZoom; with no vouchers the camera stays where
            // it was.
            if (markers.size() > 0) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude
                ), defaultZoom));
            }
            // Only a lone marker opens its info window; one voucher, for example, shows its title
            // and address at once.
            if (markers.size() == 1) {
                markers.get(0).showInfoWindow();
            }
        }
    }

    /**
     * Adds one marker per VoucherItem, with the address on one line as "street, zip, city".
     * Without a map or selectedCategory nothing happens. A null items list clears the map and adds
     * nothing.
     */
    private void addItemMarkers() {
        if (map != null && selectedCategory != null) {
            map.clear();
            if (items != null) {
                int cnt = items.size();
                for (int i=0; i<cnt; i++) {
                    VoucherItem item = (VoucherItem) items.get(i);
                    Marker marker = map.addMarker(new MarkerOptions()
                            .title(item.title)
                            .snippet(item.street + ", " + item.zip + ", " + item.city)
                            .position(new LatLng(Double.valueOf(item.gpsLat), Double.valueOf(item.gpsLongitude)))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                    markers.add(marker);
                }
                if (markers.size() > 0) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude
                    ), defaultZoom));
                }
                if (markers.size() == 1) {
                    markers.get(0).showInfoWindow();
                }
            }
        }
    }

    /**
     * Shows the selected item at detailZoom with its info window open. The coordinates are parsed
     * before addMarker runs, so a bad string is caught with no marker added and the cleared map
     * left empty.
     */
    private void addSingleItemMarker() {
        if (map != null && selectedItem != null) {
            map.clear();
            try {
                Marker marker = map.addMarker(new MarkerOptions()
                        .title(selectedItem.title)
                        .snippet(selectedItem.street + ", " + selectedItem.zip + ", " + selectedItem.city)
                        .position(new LatLng(Double.valueOf(selectedItem.gpsLat), Double.valueOf(selectedItem.gpsLongitude)))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        Double.valueOf(selectedItem.gpsLat), Double.valueOf(selectedItem.gpsLongitude)
                ), detailZoom));

                marker.showInfoWindow();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

// -----------------------------------------------------
// MapActivity implementation
// -----------------------------------------------------

    @Override
    protected String getLogoUrl(String pTitle, double pLatitude, double pLongitude) {
        // Looks through the current mode's data for an entry whose parsed coordinates equal the
        // given ones and whose title equals pTitle, and returns its logo. In single-item mode it
        // returns the selected item's logo without comparing. No match, no selected item, or an
        // unparsable coordinate gives an empty string.
        try {
            if (showAll) {
                int cnt = ContentManager.getInstance().getVouchers().size();
                for (int i=0; i<cnt; i++) {
                    Voucher vh = (Voucher) ContentManager.getInstance().getVouchers().get(i);
                    double latitude = Double.valueOf(vh.getGpsLat());
                    double longitude = Double.valueOf(vh.getGpsLongitude());
                    // The doubles are compared with ==, so the given position must be the same
                    // values parsed from the same strings.
                    if (latitude == pLatitude &&
                            longitude == pLongitude &&
                            pTitle.equals(vh.getTitle())) {
                        return vh.getLogo();
                    }
                }
            } else if (showAllInCategory) {
                if (items != null) {
                    int cnt = items.size();
                    for (int i=0; i<cnt; i++) {
                        VoucherItem item = (VoucherItem) items.get(i);
                        double latitude = Double.valueOf(item.gpsLat);
                        double longitude = Double.valueOf(item.gpsLongitude);
                        if (latitude == pLatitude &&
                                longitude == pLongitude &&
                                pTitle.equals(item.title)) {
                            return item.logo;
                        }
                    }
                }
            } else {
                if (selectedItem != null) {
                    return selectedItem.logo;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onLocationUpdated(Location pLocation) {
        // A route is requested only in single-item mode and only once. routeRequested is set
        // before the call, so a request that throws is not retried on later updates.
        if (!showAll && !showAllInCategory && !routeRequested && selectedItem != null) {
            if (pLocation != null) {
                try {
                    routeRequested = true;
                    requestDirections(pLocation.getLatitude(), pLocation.getLongitude(),
                            Double.valueOf(selectedItem.gpsLat), Double.valueOf(selectedItem.gpsLongitude),
                            "walking");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.logErrorWithCaller("location == null");
            }
        }
    }

    @Override
    protected void onMarkerSelected(Marker pMarker) {

    }

    @Override
    protected void onMapSetup(GoogleMap pMap) {
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_location;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_vouchers);
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.view_location_map_holder;
    }

    @Override
    protected void onMapDataReady() {
        // Emptying the list means each rebuild counts only its own markers for the camera and
        // info-window checks.
        if (markers == null) {
            markers = new ArrayList<>();
        } else {
            markers.clear();
        }
        // A fresh empty list; loadCategoryItems replaces it in category mode, and in the other
        // modes it stays empty.
        items = new ArrayList<>();
        if (intent != null) {
            loadFromIntent(intent);
            if (showAll) {
                addVoucherMarkers();
            } else {
                if (showAllInCategory) {
                    addItemMarkers();
                } else {
                    addSingleItemMarker();
                }
            }
        }
    }

// -----------------------------------------------------
// Android life cycle
// -----------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only showAll is settled here, defaulting to false; the other extras and the markers wait
        // for onMapDataReady.
        intent = getIntent();
        if (intent != null) {
            showAll = intent.getBooleanExtra("showAll", false);
        }
    }

}
