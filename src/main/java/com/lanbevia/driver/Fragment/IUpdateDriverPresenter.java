/*
 * Requests a screen can make of its presenter: update the driver's accept-trip radius, fetch trip
 * details, reject an allotted trip, and report an SOS press.
 */
package com.lanbevia.driver.Fragment;

public interface IUpdateDriverPresenter {
    void updateDriverRadius(String driverId, double acceptTripRadius , String radiusInterval);
    void showTripDetail(int driverId,int pageNo, int tripId);
    void rejectTrip(String driverId, String tripId);
    void saveSOSButtonPressedDetails(String latitude, String longitude, String typeId, String phoneNumber, int tripId,String pickupOrDrop);
}
