package at.evterel.viennavapeshow.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter
{
  final MapActivity mapActivity;
  private LayoutInflater inflater = null;
  private Context context;
  private String logoUrl = "";
  // The last logo loaded: a refreshed window shows it instead of loading (and refreshing) again.
  String loadedLogoUrl = null;
  Bitmap loadedLogo = null;

  public MarkerInfoAdapter(MapActivity mapActivity, Context applicationContext, LayoutInflater layoutInflater)
  {
    this.mapActivity = mapActivity;
    inflater = layoutInflater;
    context = applicationContext;
  }

  /**
   * Builds the popup view for the marker and loads its logo.
   */
  @Override
  public View getInfoWindow(Marker marker)
  {
    // Remembers the marker so getInfoContents and the logo callback refresh this window.
    mapActivity.selectedMarker = marker;

    // The parent supplies only layout parameters; the view stays unattached because the map draws
    // it.
    View v = inflater.inflate(R.layout.map_popup_window, mapActivity.rootLayout, false);

    String title = marker.getTitle();
    TextView text = (TextView) v.findViewById(R.id.popup_station_title);
    text.setText(title);

    text = (TextView) v.findViewById(R.id.popup_station_info);
    text.setText(marker.getSnippet());

    double lat = marker.getPosition().latitude;
    double lng = marker.getPosition().longitude;
    logoUrl = mapActivity.getLogoUrl(title, lat, lng);

    // An empty URL skips loading. getLogoUrl must not return null, or equals throws.
    if (logoUrl.equals(loadedLogoUrl))
    {
      ((ImageView) v.findViewById(R.id.popup_station_logo)).setImageBitmap(loadedLogo);
    }
    else if (!logoUrl.equals(""))
    {
      final ImageView logoView = (ImageView) v.findViewById(R.id.popup_station_logo);

      // Requests a logo sized to a 40 × 40 dp square.
      ImageLoader.loadBitmap(context, logoUrl,
              (int) ScreenUtils.dpToPixels(context, 40),
              (int) ScreenUtils.dpToPixels(context, 40),
              logoUrl,
              false, new ImageLoadCallback(this,logoView, marker));
    }

    return (v);
  }

  /**
   * Re-shows the info window of the selected marker so it is redrawn.
   */
  @Override
  public View getInfoContents(Marker marker)
  {
    // The argument is ignored; only the currently selected marker is acted on.
    if ((mapActivity.selectedMarker != null) && (mapActivity.selectedMarker.isInfoWindowShown()))
    {
      mapActivity.selectedMarker.hideInfoWindow();
      mapActivity.selectedMarker.showInfoWindow();
    }
    return (null);
  }
}
