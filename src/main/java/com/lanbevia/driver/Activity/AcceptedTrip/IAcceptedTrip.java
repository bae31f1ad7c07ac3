package com.lanbevia.driver.Activity.AcceptedTrip;

public interface IAcceptedTrip {
    /**
     * l and o are sent as "latitude" and "longitude".
     */
    void acceptedTripStatus(int driverId, String vehicleId, int tripId, String l,String o,String timeArrived);
}
