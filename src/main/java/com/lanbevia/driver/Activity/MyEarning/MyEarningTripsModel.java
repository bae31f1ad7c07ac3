/*
 * Wraps one trip's JSON with a view-type label and a sub-length string. getViewType maps the label
 * to 1 when it equals Header, ignoring case, and to 0 otherwise.
 */
package com.lanbevia.driver.Activity.MyEarning;

import org.json.JSONObject;

public class MyEarningTripsModel {
    JSONObject trip;
    /**
     * These defaults are overwritten by the only constructor.
     */
    String viewType = "", subLength = "0";
    int header = 1, item = 0;

    public MyEarningTripsModel(String viewType, JSONObject trip, String subLength) {
        this.viewType = viewType;
        this.trip = trip;
        this.subLength = subLength;
    }

    public int getViewType() {
        return viewType.equalsIgnoreCase("Header") ? header : item;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public JSONObject getTrip() {
        return trip;
    }

    public void setTrip(JSONObject trip) {
        this.trip = trip;
    }

    public String getSubLength() {
        return subLength;
    }

    public void setSubLength(String subLength) {
        this.subLength = subLength;
    }
}
