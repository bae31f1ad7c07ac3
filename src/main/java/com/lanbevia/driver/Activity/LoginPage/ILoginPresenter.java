/*
 * Callbacks through which the presenter returns results to the screen: a login outcome with
 * account status and vehicles, or regions.
 */
package com.lanbevia.driver.Activity.LoginPage;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONArray;

public interface ILoginPresenter extends ShowHidePresenter {

    void showResultList(String message, int accountStatus, JSONArray vehiclesArray);

    void showRegionList(JSONArray regionsArray);
}
