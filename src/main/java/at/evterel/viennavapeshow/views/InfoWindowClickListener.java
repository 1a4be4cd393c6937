/*
 * Handles taps on a marker's info window. It first reports the marker to the activity and then,
 * once a location is known, opens directions from there to the marker.
 */
package at.evterel.viennavapeshow.views;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{
    final MapActivity mapActivity;

    InfoWindowClickListener(MapActivity mapActivity)
    {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        mapActivity.onMarkerSelected(marker);

        if (mapActivity.lastLocation != null)
        {
            // Start and destination are each written as latitude, an encoded space, then
            // longitude; a fix at 48.2, 16.37 gives saddr=48.2%2016.37.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + mapActivity.lastLocation.getLatitude() + "%20" + mapActivity.lastLocation.getLongitude() + "&daddr=" + marker.getPosition().latitude + "%20" + marker.getPosition().longitude + "&hl=de");

            // ACTION_VIEW lets the system pick the app that handles the web address.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            mapActivity.startActivity(mapIntent);
        }
    }
}
