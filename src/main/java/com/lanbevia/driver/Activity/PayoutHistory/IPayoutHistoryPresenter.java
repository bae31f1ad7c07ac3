/*
 * Contract for fetching one driver's payout transactions, optionally limited to a date range.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

public interface IPayoutHistoryPresenter {
    void showEarningDetails(int driverId, String startDate, String endDate);
}
