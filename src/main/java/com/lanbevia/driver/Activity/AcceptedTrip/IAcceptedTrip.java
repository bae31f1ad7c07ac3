package com.lanbevia.driver.Activity.AcceptedTrip;

public interface IAcceptedTrip {
    /**
     * lat and longi are sent as "latitude" and "longitude".
     */
    void acceptedTripStatus(int driverId, String vehicleId, int tripId, String lat,String longi,String timeArrived);
}
