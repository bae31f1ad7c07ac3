/*
 * Callbacks TripSummaryPresenter uses for progress, review success and error messages.
 */
package com.lanbevia.driver.Activity.TripReview;

public interface ISummary {
    void showProgress();
    void hideProgress();
    void updateReview(String msg);
    void showErrorOnNetwork(String msg);
}
