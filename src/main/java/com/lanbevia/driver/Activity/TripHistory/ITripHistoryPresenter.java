/*
 * Requests one numbered page of a driver's trip history.
 */
package com.lanbevia.driver.Activity.TripHistory;

public interface ITripHistoryPresenter {
    void showTripHistory(int driverId, int pageNo);
}
