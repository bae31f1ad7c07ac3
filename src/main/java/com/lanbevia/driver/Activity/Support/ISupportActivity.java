/*
 * Adds one callback that hands the fetched support details object to the support-contact screen.
 */
package com.lanbevia.driver.Activity.Support;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface ISupportActivity extends ShowHidePresenter{
    void showSupportResult(JSONObject jsonObject);
}
