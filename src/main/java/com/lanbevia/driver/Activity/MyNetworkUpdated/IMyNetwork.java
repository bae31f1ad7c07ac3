/*
 * Declares the view callbacks for the network screen, including where list data arrives.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IMyNetwork extends ShowHidePresenter {
    void showListResult(String msg, JSONObject dataObj);
}
