package com.lanbevia.driver.Activity.TripRunningStatus;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public interface IPolyLineDrawnView {

    /**
     * Delivers a computed route: its distance text, the points, the raw JSON, the request type it
     * answers, and the polyline already on the map.
     */
    void polyLineResponse(String distance, List<LatLng> polyline,String json,String requestType,Polyline mMapPolyline);

}
