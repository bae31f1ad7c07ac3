/*
 * View callbacks for sign-up; OnSuccess receives the reply's first data object.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IEnterDriverDetailView extends ShowHidePresenter {
    void OnSuccess(JSONObject result);
}
