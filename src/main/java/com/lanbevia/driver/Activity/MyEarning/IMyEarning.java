/*
 * Extends the show/hide view contract with two callbacks: one receives a page of trip rows and the
 * other receives the earnings summary object.
 */
package com.lanbevia.driver.Activity.MyEarning;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IMyEarning extends ShowHidePresenter {
    void showEarningObject(ArrayList<MyEarningTripsModel> myEarningTripsModels);

    void showEarningResult(JSONObject jsonObject);
}
