/*
 * Contract the sign-up screen uses to submit the registration payload.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import org.json.JSONObject;

public interface IEnterDriverDetailPresenter {

    void SignUp (JSONObject jsonObject);
}
