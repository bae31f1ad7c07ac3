// Stand-in for Google Maps' Polyline: a line kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        map.remove(this);
    }
}
