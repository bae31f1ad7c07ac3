/*
 * Callbacks through which CalculateFarePresenter drives a screen's progress indicator and delivers
 * fare results, wallet replies or errors.
 */
package com.lanbevia.driver.Activity.TripReview.CalculateFare;

import org.json.JSONObject;

public interface ICalculateFare {
    void fareshowProgress();
    void farehideProgress();
    void addToWalletCash(JSONObject jsonObject);
    void calculateTripFareSuccess(String msg,JSONObject rideCompleteFareObj);
    void fareshowErrorOnNetwork(String msg);
}
