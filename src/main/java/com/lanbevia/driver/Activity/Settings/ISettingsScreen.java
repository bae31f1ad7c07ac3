/*
 * Settings view callbacks: the shared ones plus success carrying the server reply.
 */
package com.lanbevia.driver.Activity.Settings;

import com.lanbevia.driver.Utils.CommonInterface;

import org.json.JSONObject;

public interface ISettingsScreen extends CommonInterface {
    void onSuccess(JSONObject obj);
}
