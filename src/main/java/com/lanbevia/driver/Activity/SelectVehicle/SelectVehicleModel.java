/*
 * Holds one vehicle row: its id, three picture strings for the front, side and back views, and the
 * make, model, plate and colour as text. Each has a getter and a setter.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

/**
 * One vehicle of the driver, as stored in the local vehicle table.
 */
public class SelectVehicleModel {
    /**
     * Package-private, so classes in this package can read or set it without the setter. It is 0
     * until assigned.
     */
    int vehicleId;
    /**
     * The text fields start as empty strings, so an instance from the no-argument constructor
     * returns non-null values until something is set.
     */
    String frontView = "";
    String sideView = "";
    String backView = "";
    String make = "";
    String model = "";
    String plateNumber = "";
    String color = "";

    /**
     * Leaves every field at its default so the values can be filled in later through the setters.
     */
    public SelectVehicleModel() {
    }

    /**
     * Overwrites those defaults with exactly what is passed, null included, so the non-null start
     * no longer holds.
     */
    public SelectVehicleModel(int vehicleId, String frontView, String sideView, String backView, String make, String model, String plateNumber, String color) {
        this.vehicleId = vehicleId;
        this.frontView = frontView;
        this.sideView = sideView;
        this.backView = backView;
        this.make = make;
        this.model = model;
        this.plateNumber = plateNumber;
        this.color = color;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getFrontView() {
        return frontView;
    }

    public void setFrontView(String frontView) {
        this.frontView = frontView;
    }

    public String getSideView() {
        return sideView;
    }

    public void setSideView(String sideView) {
        this.sideView = sideView;
    }

    public String getBackView() {
        return backView;
    }

    public void setBackView(String backView) {
        this.backView = backView;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
