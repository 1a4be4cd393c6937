/*
 * Run on the UI thread by the locations event handler; dismisses the loading dialog only when it
 * exists and is shown.
 */
package at.evterel.viennavapeshow.views.location;

class DismissLoadingRunnable implements Runnable
{
    final LocationMapView locationView;

    DismissLoadingRunnable(LocationMapView p_this) {
        locationView = p_this;
    }

    public void run() {
        if (locationView.progressHelper != null && locationView.progressHelper.shown) {
            locationView.progressHelper.dismissAsync();
        }
    }
}
