/*
 * Receives the route list, possibly null, once DirectionsTask finishes.
 */
package at.evterel.viennavapeshow.utils.directions;

import java.util.ArrayList;

public interface DirectionsCallback {
    void onRoutesReady(ArrayList route);
}
