/*
 * Posted to the UI thread once locations have loaded, it adds the venue markers to the map.
 */
package at.evterel.viennavapeshow.views.location;

class AddMarkersRunnable implements Runnable
{
    final LocationMapView locationView;

    AddMarkersRunnable(LocationMapView p_this) {
        locationView = p_this;
    }

    public void run() {
        locationView.addHotelMarkersToMap();
    }
}
