// Stand-in for Google Maps' Marker: a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        map.remove(this);
    }
}
