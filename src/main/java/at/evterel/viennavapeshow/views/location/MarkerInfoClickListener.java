/*
 * Tapping a venue's info window opens a Google Maps directions URL from the user's last reported
 * position to that marker, handed to whatever app handles ACTION_VIEW.
 */
package at.evterel.viennavapeshow.views.location;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * listener for the popup window when a marker is clicked
 */
class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener
{
    final LocationMapView locationView;

    MarkerInfoClickListener(LocationMapView p_this) {
        locationView = p_this;
    }

    @Override
    public void onInfoWindowClick(Marker m) {
        // Before the first location fix there is no start point, so the tap does nothing.
        if(locationView.currentLocation != null) {
            // Each point is latitude, an encoded space, then longitude, so a start of 48.2, 16.37
            // becomes saddr=48.2%2016.37.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + locationView.currentLocation.latitude + "%20" + locationView.currentLocation.longitude + "&daddr=" + m.getPosition().latitude + "%20" + m.getPosition().longitude + "&hl=de");

            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            locationView.startActivity(intent);
        }
    }
}
