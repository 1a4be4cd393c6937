/*
 * Passes the routes produced by a directions lookup to the map activity, which draws them through
 * drawRoute.
 */
package at.evterel.viennavapeshow.views.pointscard;

import java.util.ArrayList;

import at.evterel.viennavapeshow.utils.directions.DirectionsCallback;

class PointCardsMapCallback implements DirectionsCallback
{
    final PointCardsMapActivity activity;

    PointCardsMapCallback(PointCardsMapActivity parent) { activity = parent; }

    @Override
    public void onRoutesReady(ArrayList arrayList)
    { activity.drawRoute(arrayList); }
}
