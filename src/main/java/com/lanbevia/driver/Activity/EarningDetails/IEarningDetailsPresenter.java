/*
 * Declares the request for a driver's earnings, keyed by the integer driver id.
 */
package com.lanbevia.driver.Activity.EarningDetails;

public interface IEarningDetailsPresenter {
    void showEarningDetails(int driverId);
}
