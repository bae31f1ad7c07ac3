/*
 * Requests a screen can make: load a trip's fare, or post remaining cash amounts.
 */
package com.lanbevia.driver.Activity.TripReview.CalculateFare;

public interface ICalculateFarePresenter {
    void FareStatus(String tripId);
    void addTripRemainingAmountToUserAccount(String tripId,String totalAmountGiven,String amountReturned,String amountToAdd);
}
