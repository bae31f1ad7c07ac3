/*
 * Declares the request for one page of earnings, optionally limited to a start and end date.
 */
package com.lanbevia.driver.Activity.MyEarning;

public interface IMyEarningPresenter {
    void showEarningDetails(int driverId, int pageNo, String startDate, String endDate);
}
