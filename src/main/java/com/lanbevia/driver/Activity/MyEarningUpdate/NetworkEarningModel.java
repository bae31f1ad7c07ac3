/*
 * Pairs a JSON record with a layout label; only a label equal to Header, ignoring case, selects
 * the header type.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import org.json.JSONObject;

public class NetworkEarningModel {
    String viewType="";
    int header=1,item=0;
    JSONObject jsonNetwork;

    public NetworkEarningModel(String viewType,JSONObject jsonNetwork)
    {
        this.viewType=viewType;
        this.jsonNetwork=jsonNetwork;
    }

    public int getViewType() {
        // viewType must be non-null, since equalsIgnoreCase is called on it; the default empty
        // string gives the item type.
        if(viewType.equalsIgnoreCase("Header"))
        {
            return header;
        }
        else
        {
            return item;
        }
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public JSONObject getJsonNetwork() {
        return jsonNetwork;
    }

    public void setJsonNetwork(JSONObject jsonNetwork) {
        this.jsonNetwork = jsonNetwork;
    }
}
