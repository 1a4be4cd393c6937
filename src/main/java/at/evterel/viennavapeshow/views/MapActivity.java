/*
 * Base for map screens. After BaseActivity.onCreate builds the screen, onCreate finds the
 * SupportMapFragment by the subclass's id and requests the map asynchronously. onMapReady stores
 * the map, sets up its UI, then calls onMapSetup and onMapDataReady in that order. When Google
 * Play Services is available, setupMapUi registers a location listener that fills lastLocation, an
 * info-window adapter that records selectedMarker and loads logos through getLogoUrl, and a click
 * listener that opens directions.
 */
package at.evterel.viennavapeshow.views;

import android.location.Location;
import android.os.Bundle;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.LoadingDialog;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;

public abstract class MapActivity extends BaseActivity implements OnMapReadyCallback
{
  protected GoogleMap                     map          = null;
  protected float                         defaultZoom  = 12.0f;
  protected float                         detailZoom   = 16.0f;
  /**
   * Set by MarkerInfoAdapter whenever it builds an info window; getInfoContents uses it to redraw
   * that window after its logo loads.
   */
  protected Marker                        selectedMarker = null;
  private LoadingDialog           mapHelper      = null;
  /**
   * Created along with the activity but only registered with the map in setupMapUi.
   */
  private GoogleMap.OnMyLocationChangeListener locationListener = new MyLocationListener(this);
  private MarkerInfoAdapter infoAdapter;

  /**
   * Null until the first location change, so InfoWindowClickListener opens directions only after a
   * fix has arrived.
   */
  protected Location lastLocation;

    /**
     * onLocationUpdated
     */
    protected abstract void onLocationUpdated(Location location);

  /**
   * getLogoUrl
   */
    protected abstract String getLogoUrl(String stationName, double latitude, double longitude);

  /**
   * getMapFragmentId
   *
   * @return id of the support map fragment
   */
  protected abstract int getMapFragmentId();

  /**
   * onMapSetup
   */
  protected abstract void onMapSetup(GoogleMap map);

  /**
   * onMapDataReady
   */
  protected abstract void onMapDataReady();

  /**
   * onMarkerSelected
   */
  protected abstract void onMarkerSelected(Marker marker);


  /**
   * initMap: the map is obtained from the Support Map Fragment
   */
  private void initMap()
  {
    // The fragment under getMapFragmentId has to be a SupportMapFragment, or this cast throws.
    SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(getMapFragmentId());

    // Without the fragment no map is requested, so map stays null and none of the setup callbacks
    // run.
    if (null != mapFrag)
    {
      mapFrag.getMapAsync(this);
    }
  }

  /**
   * onMapReady
   */
  @Override
  public void onMapReady(GoogleMap googleMap)
  {
    // map is null before this point, so subclasses should only use it from onMapSetup on.
    map = googleMap;
    setupMapUi();
    onMapSetup(googleMap);
    onMapDataReady();
  }

  /**
   * setupMapUi
   * called in on Map Ready
   */
  protected void setupMapUi()
  {
    if (null != map)
    {
      int LeftPadding = 0;
      int TopPadding = 0;
      int RightPadding = 0;
      // The 66 dp bottom padding matches the content margin BaseActivity.onResume sets when the
      // bar is visible, so the map's controls sit above the bar.
      int BottomPadding = (int) ScreenUtils.dpToPixels(getApplicationContext(), 66.0f);

      map.setPadding(LeftPadding, TopPadding, RightPadding, BottomPadding);

      // Check to see if connected to Google Play Services
      int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

      // If connected
      if (status == 0)
      {
        map.setMyLocationEnabled(true);

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Enable settings for the map
        UiSettings mapSettings = map.getUiSettings();
        mapSettings.setZoomGesturesEnabled(true);
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setScrollGesturesEnabled(true);
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        mapSettings.setRotateGesturesEnabled(true);

        // Enable location listener for the map
        map.setOnMyLocationChangeListener(locationListener);

        // The adapter receives this activity so it can set selectedMarker and ask getLogoUrl for
        // each marker's logo.
        infoAdapter = new MarkerInfoAdapter(this, getApplicationContext(), getLayoutInflater());

        // add infowindowadapter for map
        map.setInfoWindowAdapter(infoAdapter);

        // click listener on infowindow
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
      }
      else
      {
        // Without Play Services the map keeps only its padding: no location tracking, info-window
        // adapter or click handling.
        Logger.logErrorForClass(this.getClass(), "ConnectionResult.UNSUCCESS:" + status);
      }
    }
    else
    {
      Logger.logErrorForClass(this.getClass(), "Map == null");
    }
  }


  /**
   * onBackPressed
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  /**
   * onCreate
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    mapHelper = new LoadingDialog(this);
    initMap();
  }
}
