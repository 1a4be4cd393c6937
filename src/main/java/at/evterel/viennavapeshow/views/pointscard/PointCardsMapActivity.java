/*
 * Shows point-card locations on a map in three modes read from the starting Intent. They are every
 * loyalty card from ContentManager ("showAll"), the PointCard list passed as "items" for one
 * category, or one PointCard passed as "item". onCreate only stores the Intent and showAll.
 * onMapDataReady later empties the marker and item lists, runs handleIntent to set the title and
 * data, and draws the markers for the mode. In single-card mode the first usable location update
 * requests a walking route through DirectionsTask with PointCardsMapCallback as listener, and
 * drawRoute turns a list of LatLng points into a polyline. getLogoUrl matches a marker's title and
 * coordinates against the same source its markers came from.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.api.ContentManager;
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

public class PointCardsMapActivity extends MapActivity {

    private boolean showAll = false;
    /**
     * Read from the Intent only in handleIntent, so it stays false until onMapDataReady runs.
     */
    private boolean showAllInCategory = false;
    /**
     * Marker methods only append to this list, so onMapDataReady clears it before each redraw.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Holds PointCard objects from the "items" extra; it is typed with a wildcard, so each element
     * is cast when used.
     */
    private ArrayList<?> items = null; // instance of PointCard;
    private PointCard item = null;
    /**
     * Set only by showCategory; addItemMarkers draws nothing while it is null.
     */
    private Overview overview;

    /**
     * Kept from onCreate so that the Intent can be handled once the map data is ready.
     */
    private Intent intent = null;

    /**
     * Kept so that a previous route can be removed before a new one is drawn.
     */
    private Polyline routePolyline = null;

    /**
     * Limits this activity instance to one directions request, whether or not that request
     * succeeds.
     */
    private boolean routeRequested = false;

    /**
     * Packs the five values as strings under the keys below. For example, String.valueOf(48.2) is
     * stored as "48.2".
     */
    private void requestDirections(double userCurrentLat, double userCurrentLong, double destinationLat, double destinationLong, String directionsMode) {

        // Map to be serialized and used to request directions
        Map<String, String> request_data = new HashMap<>();
        request_data.put("user_current_lat", String.valueOf(userCurrentLat));
        request_data.put("user_current_long", String.valueOf(userCurrentLong));
        request_data.put("destination_lat", String.valueOf(destinationLat));
        request_data.put("destination_long", String.valueOf(destinationLong));
        request_data.put("directions_mode", directionsMode);

        // A new task is made for each request, with PointCardsMapCallback set to receive its
        // result.
        DirectionsTask downloadTask = new DirectionsTask(this);

        // Set callback to call when execution is finished.
        downloadTask.setListener(new PointCardsMapCallback(this));

        downloadTask.execute(request_data);
    }

    /***
     * Handles the given Intent.
     */
    private void handleIntent(Intent newIntent) {

        // Outside show-all mode, the "showAllInCategory" extra chooses between category and single
        // card; a missing extra means single card.
        if(showAll) {

            showDefaultTitle();
        } else {

            showAllInCategory = newIntent.getBooleanExtra("showAllInCategory", false);

            if(showAllInCategory) {

                showCategory(newIntent);
            } else {

                showPointCard(newIntent);
            }
        }
    }

    /***
     * Draws the fetched route within the map.
     */
    void drawRoute(ArrayList result) {

        // Without a map nothing is drawn. The old polyline is removed first so that only one route
        // shows, and every element of result must be a LatLng or the cast throws.
        if(map != null) {

            if(routePolyline != null) {

                routePolyline.remove();
            }

            // The route is an 8 px line in ColorUtils' red.
            PolylineOptions lineOptions = new PolylineOptions().width(8.0F).color(ColorUtils.getRed());

            // Fetching all the points of the route
            for (int j = 0; j < result.size(); j++) {
                LatLng point = (LatLng) result.get(j);

                lineOptions.add(point);
            }

            // Drawing polyline in the Google Map for the route
            routePolyline = map.addPolyline(lineOptions);
        }
    }

    /***
     * Shows the title of the given category and reads its items from the Intent.
     */
    private void showCategory(Intent newIntent) {

        // The "category" extra indexes getCardVoucherCategories and defaults to 0.
        int position = newIntent.getIntExtra("category", 0);

        overview = (Overview) ContentManager.getInstance().getCardVoucherCategories().get(position);

        titleBar.setTitle(overview.getTitle());

        // A missing extra leaves items null, and addItemMarkers then draws nothing.
        items = (ArrayList<?>) newIntent.getSerializableExtra("items");
    }

    /***
     * Reads the point card from the Extra-data given by the calling Intent and shows its name as title.
     */
    private void showPointCard(Intent newIntent) {

        int position = newIntent.getIntExtra("position", 0);

        // A missing "item" leaves the title unchanged and makes addPointMarker draw nothing.
        item = (PointCard) newIntent.getSerializableExtra("item");

        if(item != null) {

            titleBar.setTitle(item.title);
        }
    }

    /***
     * Show the default title of the ActionBar.
     */
    private void showDefaultTitle() {

        titleBar.setTitle(getString(R.string.str_point_cards));
    }

    /*
    * Draws a marker for each location. If there is just one location marker will be opened too.
    */
    private void addCategoryMarkers() {

        // This draws every loyalty card from getPointCards, not only one category, and appends to
        // markers, which onMapDataReady cleared beforehand.
        if(map != null) {

            map.clear();

            Marker marker;
            int size = ContentManager.getInstance().getPointCards().size();
            for(int i = 0; i < size; i++) {

                LoyaltyCard loyaltyCard = (LoyaltyCard) ContentManager.getInstance().getPointCards().get(i);

                marker = map.addMarker(new MarkerOptions().title(loyaltyCard.getTitle()).snippet(loyaltyCard.getStreet() + "\n" + loyaltyCard.getZip() + " " + loyaltyCard.getCity()).position(
                        new LatLng(Double.valueOf(loyaltyCard.getGpsLat()), Double.valueOf(loyaltyCard.getGpsLong()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                markers.add(marker);	// cache locations for later use
            }

            // The camera centres on the first card at defaultZoom and is not fitted to all cards.
            if(markers.size() > 0) {

                LatLng latLng = new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude);

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
            }

            if(markers.size() == 1) {

                // open marker, if it's just one
                markers.get(0).showInfoWindow();
            }
        }
    }

    /*
    * Draws a marker for each location. If there is just one location marker will be opened too.
    */
    private void addItemMarkers() {

        // Requires overview, so this draws only after showCategory has run.
        if(map != null && overview != null) {

            map.clear();

            if(items != null) {

                int size = items.size();

                Marker marker;

                for(int i = 0; i < size; i++) {

                    PointCard pointCard = (PointCard) items.get(i);

                    // The snippet is comma-joined here, while addCategoryMarkers uses a line
                    // break.
                    marker = map.addMarker(new MarkerOptions().title(pointCard.title).snippet(pointCard.street + ", " + pointCard.zip + ", " + pointCard.city).position(
                            new LatLng(Double.valueOf(pointCard.gpsLat), Double.valueOf(pointCard.gpsLong))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                    markers.add(marker);	// cache locations for later use
                }

                if(markers.size() > 0) {

                    LatLng latLng = new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude);

                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
                }

                if(markers.size() == 1) {

                    // open marker, if it's just one
                    markers.get(0).showInfoWindow();
                }
            }
        }
    }

    /***
     * Adds a marker for the point card. Centers map at this location.
     */
    private void addPointMarker() {

        if(map != null && item != null) {

            map.clear();

            // A malformed coordinate is caught, which leaves the cleared map with no marker and
            // the camera unmoved.
            try {

                Marker marker = map.addMarker(new MarkerOptions()
                        .title(item.title)
                        .snippet(item.street + ", " + item.zip + ", " + item.city)
                        .position(new LatLng(Double.valueOf(item.gpsLat), Double.valueOf(item.gpsLong)))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                // The coordinates are parsed a second time to centre the camera at detailZoom.
                LatLng latLng = new LatLng(Double.valueOf(item.gpsLat), Double.valueOf(item.gpsLong));

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, detailZoom));

                // open marker
                marker.showInfoWindow();
            } catch (NumberFormatException nfex) {

                nfex.printStackTrace();
            }
        }
    }


    /**
     * Each mode searches the source its markers came from, needing the same title and exactly
     * equal coordinates. A category with no match or null items falls through to the final "", as
     * does a parse failure.
     */
    @Override
    protected String getLogoUrl(String markerTitle, double lat, double lng) {

        try {

            if(showAll) {

                int size = ContentManager.getInstance().getPointCards().size();
                for(int i = 0; i < size; i++) {

                    LoyaltyCard loyaltyCard = (LoyaltyCard) ContentManager.getInstance().getPointCards().get(i);

                    double latTmp = Double.valueOf(loyaltyCard.getGpsLat());
                    double lngTmp = Double.valueOf(loyaltyCard.getGpsLong());

                    if (latTmp == lat && lngTmp == lng && markerTitle.equals(loyaltyCard.getTitle())) {

                        return loyaltyCard.getLogo();
                    }
                }

                return "";

            } else if(showAllInCategory) {

                if(items != null) {

                    int size = items.size();
                    for (int i = 0; i < size; i++) {

                        PointCard pointCard = (PointCard) items.get(i);

                        double latTmp = Double.valueOf(pointCard.gpsLat);
                        double lngTmp = Double.valueOf(pointCard.gpsLong);

                        if (latTmp == lat && lngTmp == lng && markerTitle.equals(pointCard.title)) {

                            return pointCard.logo;
                        }
                    }
                }
            } else {

                if(item != null) {

                    return item.logo;
                }
            }
        } catch (NumberFormatException nfex) {

            nfex.printStackTrace();
        }

        return "";
    }

    /**
     * Only single-card mode asks for a route. A null location is logged and leaves routeRequested
     * false, so a later update can still try.
     */
    @Override
    protected void onLocationUpdated(Location location) {

        if(!showAll && !showAllInCategory && item != null) {

            if(!routeRequested) {

                if(location != null) {

                    try {

                        // Set before the arguments are parsed, so a NumberFormatException from the
                        // card's coordinates still blocks any later attempt.
                        routeRequested = true;

                        requestDirections(location.getLatitude(), location.getLongitude(), Double.valueOf(item.gpsLat), Double.valueOf(item.gpsLong), "walking");

                    } catch (IllegalStateException ile) {

                        ile.printStackTrace();
                    } catch (NumberFormatException nfex) {

                        nfex.printStackTrace();
                    }
                } else {

                    Logger.logErrorWithCaller("location == null");
                }
            }
        }
    }

    @Override
    protected void onMarkerSelected(Marker marker) {

        // do nothing
    }

    @Override
    protected void onMapSetup(GoogleMap map) {

        // do nothing
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_location;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_point_cards);
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.view_location_map_holder;
    }

    /**
     * Both lists are emptied before handling the Intent, because the marker methods append and the
     * category items are read again from the Intent.
     */
    @Override
    protected void onMapDataReady() {

        if(markers == null) {

            markers = new ArrayList<>();
        } else {

            markers.clear();
        }

        if(items == null) {

            items = new ArrayList<>();
        } else {

            items.clear();
        }

        // Without an Intent the title stays unset and no markers are drawn.
        if(intent != null) {

            // handleIntent runs here and not in onCreate, so the title and data are set again each
            // time the map data becomes ready.
            handleIntent(intent);

            if(showAll) {

                addCategoryMarkers();
            } else if(showAllInCategory) {
                addItemMarkers();
            } else {

                addPointMarker();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        if(intent != null) {

            // A missing extra defaults to false. A bare Intent therefore selects single-card mode,
            // and with no "item" extra the map stays empty.
            showAll = intent.getBooleanExtra("showAll", false);
        }

    }
}
