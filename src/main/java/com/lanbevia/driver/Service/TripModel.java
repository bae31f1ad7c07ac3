/*
 * Holds the values of one trip as strings, plus a Location, behind plain getters and setters. No
 * setter checks or converts its argument, and no field has a default, so a field that was never
 * set reads back as null.
 */
package com.lanbevia.driver.Service;

import android.location.Location;

/**
 * One trip row of DbHelper's driver location table.
 */
public class TripModel {
    private String bs_TripId;
    private String bs_TripStatusId;
    private String bs_Address;
    private String bs_Duration;
    /**
     * Duration and distance are stored as text exactly as set, and no unit or number format is
     * enforced here.
     */
    private String bs_Distance;
    private String bs_CheckStatus;
    private Location loc;

    public String getBs_TripId() {
        return bs_TripId;
    }

    public void setBs_TripId(String bs_TripId) {
        this.bs_TripId = bs_TripId;
    }

    public String getBs_TripStatusId() {
        return bs_TripStatusId;
    }

    public void setBs_TripStatusId(String bs_TripStatusId) {
        this.bs_TripStatusId = bs_TripStatusId;
    }

    public String getBs_Address() {
        return bs_Address;
    }

    public void setBs_Address(String bs_Address) {
        this.bs_Address = bs_Address;
    }

    public String getBs_Duration() {
        return bs_Duration;
    }

    public void setBs_Duration(String bs_Duration) {
        this.bs_Duration = bs_Duration;
    }

    public String getBs_Distance() {
        return bs_Distance;
    }

    public void setBs_Distance(String bs_Distance) {
        this.bs_Distance = bs_Distance;
    }

    public String getBs_CheckStatus() {
        return bs_CheckStatus;
    }

    public void setBs_CheckStatus(String bs_CheckStatus) {
        this.bs_CheckStatus = bs_CheckStatus;
    }

    public Location getLoc() {
        return loc;
    }

    /**
     * Stores the reference itself, so later changes to the same Location object show through
     * getLoc.
     */
    public void setLoc(Location loc) {
        this.loc = loc;
    }
}
