/*
 * Submits a rating and review for one trip.
 */
package com.lanbevia.driver.Activity.TripReview;

public interface ISummaryPresenter {
    void getReviewStatus(String tripId,int typeId,float rating,String review);
}
