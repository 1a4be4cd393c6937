package at.evterel.viennavapeshow.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import at.evterel.atlibrary.utils.BitmapLoadListener;

import com.google.android.gms.maps.model.Marker;

class ImageLoadCallback implements BitmapLoadListener
{
    final MarkerInfoAdapter adapter;
  final ImageView logoView;
  final Marker    marker;

    ImageLoadCallback(MarkerInfoAdapter adapter, ImageView logoView, Marker marker)
    {
        this.adapter = adapter;
    this.logoView = logoView;
    this.marker = marker;
    }

    @Override
  public void onBitmapLoaded(String url, Bitmap image)
  {
    // A failed load leaves the popup's default logo image unchanged.
    if (null != image)
    {
      logoView.setImageBitmap(image);
      adapter.loadedLogoUrl = url;
      adapter.loadedLogo = image;
      // Because getInfoContents acts on the selected marker, a load that finishes late refreshes whichever
      // marker is selected now.
      adapter.getInfoContents(marker);
    }
  }
}
