// Stand-in for Google Maps' GoogleMap: keeps markers, polylines and the camera in memory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    /** The plain map has a single look, so the type is not kept. */
    public void setMapType(int type) {
    }

    /** No location dot is drawn either way. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Moves the camera at once; there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** The last camera position set, or null before any. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers on the map, for tests. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polylines on the map, for tests. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
