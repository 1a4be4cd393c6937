package at.evterel.viennavapeshow.views.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Venue;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Custom info window showing the venue title, address and logo.
 */
public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    //keep logo path for current marker view
    private String logoUrl = "";
    // The last logo loaded: a redrawn window shows it instead of loading (and redrawing) again.
    String loadedLogoUrl = null;
    Bitmap loadedLogo = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    final LocationMapView owner;

    public MarkerInfoWindowAdapter(LocationMapView v, Context p_context, LayoutInflater p_inflater) {
        owner = v;
        inflater = p_inflater;
        context = p_context;
    }

    /**
     * Builds the window for a marker and records it as owner.currentMarker, so getInfoContents can redraw that
     * window once the logo arrives.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        Logger.logErrorWithCaller("currentMarker.getInfoWindow");

        View view = null;
        owner.currentMarker = marker;

        //Load custom Window Layout
        view = inflater.inflate(R.layout.map_popup_window, null);

        //Title for Infowindow
        String title = marker.getTitle();
        TextView markerInfo = (TextView) view.findViewById(R.id.popup_station_title);
        markerInfo.setText(title);

        //Markerinfo below title
        markerInfo = (TextView) view.findViewById(R.id.popup_station_info);
        markerInfo.setText(marker.getSnippet());

        //Searching for logo
        logoUrl = "";
        double markerlat = marker.getPosition().latitude;
        double markerlng = marker.getPosition().longitude;

        // The partner list must be non-null here; markers exist only after addHotelMarkersToMap
        // has read it.
        int numberOfMarkers = ContentManager.getInstance().getLocations().size();

        for(int i = 0; i < numberOfMarkers; i++){
            Venue venue = ContentManager.getInstance().getLocations().get(i);
            double lat = Double.valueOf(venue.getGpsLat());
            double lng = Double.valueOf(venue.getGpsLong());

            // A venue matches only when latitude, longitude and name are all exactly equal to the
            // marker's. If several match, the last one wins.
            if (lat == markerlat && lng == markerlng && title.equals(venue.getName())){
                logoUrl = venue.getLogo();
            }
        }

        //Set logo
        if (logoUrl.equals(loadedLogoUrl)) {
            ((ImageView) view.findViewById(R.id.popup_station_logo)).setImageBitmap(loadedLogo);
        } else if (!logoUrl.equals("") && Patterns.WEB_URL.matcher(logoUrl).matches()) {
            final ImageView logoView = (ImageView) view.findViewById(R.id.popup_station_logo);

            ImageLoader.loadBitmap(context,
                    logoUrl,
                    (int) ScreenUtils.dpToPixels(context, 40), //Convert dp to px...
                    (int) ScreenUtils.dpToPixels(context, 40),
                    logoUrl,
                    false,
                    new PopupLogoLoadCallback(this, logoView, marker));
        }

        //End
        return view;
    }


    /**
     * redraws the info window of the current marker if it is shown
     * @param marker marker belonging to the window
     * @return always null
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Acts only on the marker recorded by the last window build.
        if (owner.currentMarker != null && owner.currentMarker.isInfoWindowShown()){
            owner.currentMarker.hideInfoWindow();
            owner.currentMarker.showInfoWindow();
            Logger.logErrorWithCaller("currentMarker.showInfoWindow()");
        }

        // Always returns null.
        return null;
    }


}
