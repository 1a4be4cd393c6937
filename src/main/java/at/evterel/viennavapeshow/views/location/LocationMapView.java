/*
 * Shows venue markers on a map. onViewCreated opens a loading dialog and requests the map;
 * onMapReady configures it, then adds markers for locations ContentManager already holds or asks
 * it to load them. Loaded locations arrive as a LocationsEvent on a background thread through
 * EventBus, and the handler posts DismissLoadingRunnable and AddMarkersRunnable to the UI thread.
 * The helper classes share currentMarker, currentLocation and progressHelper with this fragment.
 */
package at.evterel.viennavapeshow.views.location;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.LocationsEvent;
import at.evterel.viennavapeshow.model.Venue;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;
import de.greenrobot.event.EventBus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationMapView extends BaseFragment implements OnMapReadyCallback {

    /**
     * initialisation values
     */
    private GoogleMap map = null; //reference to the google maps view
    /**
     * Camera zoom used when centring on the first venue.
     */
    private float zoomLevel = 12;  //map view zoom level
    /**
     * Markers keyed by their index in the location list; replaced by an empty array on each
     * onMapReady.
     */
    private SparseArray<Marker> markers = null;
    /**
     * reference to marker being displaying in an info window
     */
    Marker currentMarker = null;
    /**
     * Shown in onViewCreated and dismissed once locations are on hand or a LocationsEvent arrives;
     * DismissLoadingRunnable reads it too.
     */
    LoadingDialog progressHelper = null;
    /**
     * current gps position
     */
    LatLng currentLocation;
    /**
     * references to custom listeners
     */
    private GoogleMap.OnMyLocationChangeListener locationListener = new LocationUpdateListener(this);
    private MarkerInfoWindowAdapter infoWindowAdapter;


    /**
     * implementation of BaseFragment
     * @return int: layout file
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_location;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressHelper = new LoadingDialog(getActivity());
        progressHelper.show();

        loadMapAsync();
    }


    /**
     * create new asynchronous representation of the map and register a callback when
     * the map is setup and ready
     */
    private void loadMapAsync(){
        // The map is a child fragment of this layout; if it is missing, onMapReady never runs and
        // the loading dialog stays up.
        SupportMapFragment fm = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.view_location_map_holder);
        if (fm != null) {
            fm.getMapAsync(this);
        }
    }

    /**
     * setup the map view
     */
    private void setupMap(){
        if (this.map != null) {
            // 66dp of bottom padding moves the map controls and the camera's centre up by that
            // amount.
            this.map.setPadding(0, 0, 0, (int) ScreenUtils.dpToPixels(getActivity().getApplicationContext(), 66));

            int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

            // All map options and listeners are set only when Play services report SUCCESS;
            // otherwise just the padding applies and the result code is logged.
            if (result == ConnectionResult.SUCCESS) {

                this.map.setMyLocationEnabled(true);
                this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                UiSettings m = this.map.getUiSettings();
                m.setZoomGesturesEnabled(true);
                m.setZoomControlsEnabled(true);

                m.setScrollGesturesEnabled(true);
                m.setCompassEnabled(true);
                m.setMyLocationButtonEnabled(true);

                m.setRotateGesturesEnabled(true);


                // Position updates fill currentLocation, the start point for the directions link.
                this.map.setOnMyLocationChangeListener(this.locationListener);

                // The adapter gets this fragment so it can record the marker whose window it
                // builds.
                this.infoWindowAdapter = new MarkerInfoWindowAdapter(this, getActivity().getApplicationContext(), getActivity().getLayoutInflater());
                this.map.setInfoWindowAdapter(infoWindowAdapter);

                this.map.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
            } else {
                Logger.logErrorForClass(getClass(), "ConnectionResult.UNSUCCESS:" + result);
            }
        } else {
            Logger.logErrorForClass(getClass(), "Map == null");
        }
    }

    /**
     *
     * @param p_map initialized map
     */
    @Override
    public void onMapReady(GoogleMap p_map) {
        Logger.logErrorWithCaller("onMapReady");
        this.markers = new SparseArray<Marker>();
        this.map = p_map;

        setupMap();


        // With nothing cached, loading starts and the dialog stays until the LocationsEvent
        // handler dismisses it.
        if (ContentManager.getInstance().getLocations() == null || ContentManager.getInstance().getLocations().size() == 0) {
            ContentManager.getInstance().loadLocations(getContext());
        } else {
            if (progressHelper != null && progressHelper.shown) {
                progressHelper.dismissAsync();
            }

            // Locations are already in ContentManager, so the markers go on at once.
            addHotelMarkersToMap();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // register for eventbus callbacks
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister eventbus callbacks
        if(EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * add all hotel displays to map view
     */
    void addHotelMarkersToMap(){
        Logger.logErrorWithCaller("addHotelMarkerInMap");

        // Does nothing until both the map and the location list exist.
        if (this.map != null && ContentManager.getInstance().getLocations() != null) {

            int numberOfMarkers = ContentManager.getInstance().getLocations().size();


            for (int i = 0; i < numberOfMarkers; i++) {
                Venue venue = ContentManager.getInstance().getLocations().get(i);

                // The snippet is the street, then zip and city on a second line; coordinates are
                // strings parsed with Double.valueOf, so each must be numeric.
                Marker marker = map.addMarker(new MarkerOptions().title(venue.getName())
                        .snippet(venue.getStreet() + "\n" + venue.getZip() + " " + venue.getCity())
                        .position(new LatLng(Double.valueOf(venue.getGpsLat()).doubleValue(), Double.valueOf(venue.getGpsLong()).doubleValue()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                // Keyed by list index, so key 0 is the first venue.
                this.markers.append(i, marker);
            }

            if (this.markers.size() > 0) {
                // Centres on the first venue at zoomLevel and opens its window, which makes the
                // map call the adapter's getInfoWindow.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.markers.get(0).getPosition().latitude, this.markers.get(0).getPosition().longitude), this.zoomLevel));
                this.markers.get(0).showInfoWindow(); //Show info window for first marker by default
            }
        }
    }


    /**
     * listen to any updates to the content model
     * retrieve data from event object and show them on screen
     * @param p_params LocationsEvent model
     */
    public void onEventBackgroundThread(LocationsEvent p_params) {
        // The dialog is dismissed on success and on error alike.
        getActivity().runOnUiThread(new DismissLoadingRunnable(this));


        if (p_params != null) {
            // Code "0" means success; map changes must happen on the UI thread, so the markers are
            // added through a posted runnable.
            if (p_params.code.equals("0")) {
                getActivity().runOnUiThread( new AddMarkersRunnable(this));
            } else {
                String msg = ErrorMessages.getErrorMessage(getContext(), p_params.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }




}
