/*
 * Adds, to the progress and message callbacks of ShowHidePresenter, one call that receives the
 * earnings object.
 */
package com.lanbevia.driver.Activity.EarningDetails;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IEarningDetails extends ShowHidePresenter{

    void showEarningObject(JSONObject object);
}
