package com.lanbevia.driver.Utils;

import android.location.Location;

import org.json.JSONArray;

/**
 * Constants and values shared between screens.
 */
public class Constant {

    /**
     * User type of a driver, as the server knows it.
     */
    public static final Integer USER_TYPEID = 2;

    public static final String NOTI_CHANNEL_NAME = "lanbevia_driver_channel";

    public static String locGoogleApiKey = "";

    /**
     * Countries from the app configuration; null until loaded.
     */
    public static JSONArray countryArray;

    /**
     * First location fix taken on the splash screen.
     */
    public static Location location;

    /**
     * Encoded polyline of the last route received on the running trip screen.
     */
    public static String polyLineString;
}
