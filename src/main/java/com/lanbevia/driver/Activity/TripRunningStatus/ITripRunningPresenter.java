/*
 * Contract for the two trip-screen server calls: posting a trip status change with position and
 * distance, and recording an SOS press.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

public interface ITripRunningPresenter {

    void updateTripStatus(int tripId, int typeId, String latitude, String longitude, String timeArrived, String reason, double distance);

    void saveSOSButtonPressedDetails(String latitude, String longitude, String typeId, String phoneNumber, String tripId, String status);

}
