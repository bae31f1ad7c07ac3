/*
 * Callbacks the reset code presenter drives. onSuccess receives the parsed response whose status
 * is 1.
 */
package com.lanbevia.driver.Activity.ForgotPassword;

import com.lanbevia.driver.Utils.CommonInterface;

import org.json.JSONObject;

public interface IForgotPassword extends CommonInterface{
    public void onSuccess(JSONObject obj);
}
