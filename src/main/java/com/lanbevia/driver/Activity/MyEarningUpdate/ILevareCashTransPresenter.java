/*
 * Requests one page of a driver's point transactions, optionally bounded by dates.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

public interface ILevareCashTransPresenter {
    void getLevareCashTrans(int pageNumber, int driverId, String startDate, String endDate);
}
