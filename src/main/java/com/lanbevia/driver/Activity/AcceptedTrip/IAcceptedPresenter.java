/*
 * View callbacks for the trip-acceptance request: progress on and off, an error message, and the
 * four sections of each returned trip.
 */
package com.lanbevia.driver.Activity.AcceptedTrip;

import org.json.JSONObject;

public interface IAcceptedPresenter {
    void tripshowProgress();
    void triphideProgress();
    void tripshowErrorOnNetwork(String string);
    void tripshowResult(JSONObject driverDetails, JSONObject vehicleDetails, JSONObject tripDetails, JSONObject passengerDetails);

}
