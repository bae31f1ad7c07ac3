/*
 * Requests one page of a driver's network earnings, with an optional date range.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

public interface INetworkPresenter {
    void showNetworkEarningList(int pageNumber, int driverId, String startDate, String endDate);
}
