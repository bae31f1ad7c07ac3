/*
 * Callbacks through which UpdateDriverRadiusPresenter hands successful server results back to the
 * screen, such as status messages, raw trip JSON and route polyline data.
 */
package com.lanbevia.driver.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public interface IShowUpdateRadius {
    void showUpdateRadius(String status);
    void showTripDetail(String response);
    void rejectTrip(String status);
    void sosupdateuccess();
    void polyLineResponse(String encodedPolyline,List<LatLng>polyLineList,String distance,String time,Polyline polyline);
}
