/*
 * Holds one trip-history entry as four JSON sections: trip, passenger, vehicle and service. The
 * presenter builds one for each entry that has all four sections, and each section is kept as the
 * JSONObject taken from the reply rather than split into typed fields.
 */
package com.lanbevia.driver.Activity.TripHistory;

import org.json.JSONObject;

public class TripHistoryModel {
    JSONObject tripDetails_jo;
    JSONObject passengerDetails_jo;
    JSONObject vehicleDetails_jo;
    JSONObject serviceDetails_jo;

    /**
     * Stores the four references as given, with no checks, so a null section stays null until a
     * getter returns it.
     */
    public TripHistoryModel(JSONObject tripDetails_jo, JSONObject passengerDetails_jo, JSONObject vehicleDetails_jo, JSONObject serviceDetails_jo) {
        this.tripDetails_jo = tripDetails_jo;
        this.passengerDetails_jo = passengerDetails_jo;
        this.vehicleDetails_jo = vehicleDetails_jo;
        this.serviceDetails_jo = serviceDetails_jo;
    }

    public JSONObject getTripDetails_jo() {
        return tripDetails_jo;
    }

    public void setTripDetails_jo(JSONObject tripDetails_jo) {
        this.tripDetails_jo = tripDetails_jo;
    }

    public JSONObject getPassengerDetails_jo() {
        return passengerDetails_jo;
    }

    public void setPassengerDetails_jo(JSONObject passengerDetails_jo) {
        this.passengerDetails_jo = passengerDetails_jo;
    }

    public JSONObject getVehicleDetails_jo() {
        return vehicleDetails_jo;
    }

    public void setVehicleDetails_jo(JSONObject vehicleDetails_jo) {
        this.vehicleDetails_jo = vehicleDetails_jo;
    }

    public JSONObject getServiceDetails_jo() {
        return serviceDetails_jo;
    }

    public void setServiceDetails_jo(JSONObject serviceDetails_jo) {
        this.serviceDetails_jo = serviceDetails_jo;
    }
}
