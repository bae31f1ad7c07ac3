/*
 * Requests a bank-details presenter serves: saving a driver's entered bank fields, or loading them
 * by driver id.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

public interface IPaymentDetailsPresenter {
    public void saveDriverBankDetails(String driverId, String bankName, String accountHolderName, String sortCode, String accountNumber, String bsn);
    public void getDriverBankDetails(String driverId);
}
