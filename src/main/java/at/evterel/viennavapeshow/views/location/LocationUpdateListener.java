/*
 * Copies each my-location update from the map into LocationMapView.currentLocation, which stays
 * null until the first fix; MarkerInfoClickListener uses it as the start of directions.
 */
package at.evterel.viennavapeshow.views.location;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * listen to any change of gps position
 */
class LocationUpdateListener implements GoogleMap.OnMyLocationChangeListener
{
    final LocationMapView locationView;

    LocationUpdateListener(LocationMapView locationMapView) {
        locationView = locationMapView;
    }

    @Override
    public void onMyLocationChange(Location p_location) {
        locationView.currentLocation = new LatLng(p_location.getLatitude(), p_location.getLongitude());
    }
}
