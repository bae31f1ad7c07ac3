package com.lanbevia.driver.Activity.MyEarning;

import org.json.JSONObject;

public class MyEarningTripsModel {
    JSONObject obj;
    /**
     * The constructor overwrites both defaults, so they hold only until construction.
     */
    String viewType = "", subLength = "0";
    int header = 1, item = 0;

    public MyEarningTripsModel(String myMessageType, JSONObject obj, String subLength) {
        this.viewType = myMessageType;
        this.obj = obj;
        this.subLength = subLength;
    }

    /**
     * "Header" in any letter case gives 1; anything else gives 0.
     */
    public int getViewType() {
        return viewType.equalsIgnoreCase("Header") ? header : item;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public JSONObject getObj() {
        return obj;
    }

    public void setObj(JSONObject obj) {
        this.obj = obj;
    }

    public String getSubLength() {
        return subLength;
    }

    public void setSubLength(String subLength) {
        this.subLength = subLength;
    }
}
