/*
 * Screen callbacks for loaded or saved bank details, each receiving the server message and the
 * first data object.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IPaymentDetails extends ShowHidePresenter {

    public void savePaymentDetails(String result, JSONObject resultJson);
    public void getPaymentDetails(String result, JSONObject resultJson);
}
