// Stand-in for Google Maps' Polyline: a line drawn on the stand-in map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** The map that draws this line (stand-in plumbing). */
    public interface Host {
        void removePolyline(Polyline polyline);
    }

    private final Host host;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        host.removePolyline(this);
    }
}
