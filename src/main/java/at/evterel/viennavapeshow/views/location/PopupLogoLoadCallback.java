/*
 * Receives the logo that MarkerInfoWindowAdapter requested for a marker's window. A map info
 * window is drawn as a snapshot, so setting the ImageView alone changes nothing on screen; the
 * callback therefore stores the url and bitmap in the adapter and calls getInfoContents to redraw
 * the window, whose rebuild then uses the stored logo instead of loading it again.
 */
package at.evterel.viennavapeshow.views.location;

import android.graphics.Bitmap;
import android.widget.ImageView;

import at.evterel.atlibrary.utils.BitmapLoadListener;
import at.evterel.atlibrary.utils.Logger;

import com.google.android.gms.maps.model.Marker;

/**
 * callback handler for the async loading of the logo when the info window is created
 */
class PopupLogoLoadCallback implements BitmapLoadListener
{
    final MarkerInfoWindowAdapter infoWindowAdapter;
    final ImageView logoView;
    final Marker marker;

    PopupLogoLoadCallback(MarkerInfoWindowAdapter mapPopupWindow,
                          final ImageView logoView,
                          Marker currentMarker) {
        infoWindowAdapter = mapPopupWindow;
        this.logoView = logoView;
        this.marker = currentMarker;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {

        Logger.logErrorWithCaller("currentMarker.loadImage");
        // A null bitmap stores nothing and leaves the window without a logo.
        if (bitmap != null) {
            this.logoView.setImageBitmap(bitmap);
            this.infoWindowAdapter.loadedLogoUrl = url;
            this.infoWindowAdapter.loadedLogo = bitmap;
            this.infoWindowAdapter.getInfoContents(this.marker);
        }

    }
}
