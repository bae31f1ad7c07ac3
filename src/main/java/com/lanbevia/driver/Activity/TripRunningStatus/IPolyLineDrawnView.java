package com.lanbevia.driver.Activity.TripRunningStatus;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public interface IPolyLineDrawnView {

    /**
     * Delivers a computed route: its encoded points, the decoded points, its distance and time
     * texts, and the polyline already on the map.
     */
    void polyLineResponse(String encodedPolyline, List<LatLng> polyLineList,String distance,String time,Polyline polyLine);

}
