/*
 * Passes each map location change to the activity's onLocationUpdated and then stores it as
 * lastLocation. During that call lastLocation still holds the previous fix, or null for the first
 * one.
 */
package at.evterel.viennavapeshow.views;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

class MyLocationListener implements GoogleMap.OnMyLocationChangeListener
{
    final MapActivity mapActivity;

    MyLocationListener(MapActivity mapActivity)
    {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onMyLocationChange(Location location)
    {
        mapActivity.onLocationUpdated(location);
        mapActivity.lastLocation = location;
    }
}
