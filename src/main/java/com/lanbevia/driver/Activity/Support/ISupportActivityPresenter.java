/*
 * Presenter contract: fetch support details for latitude and longitude given as strings.
 */
package com.lanbevia.driver.Activity.Support;

public interface ISupportActivityPresenter {
    void showSupportList(String lat, String longitude);
}
