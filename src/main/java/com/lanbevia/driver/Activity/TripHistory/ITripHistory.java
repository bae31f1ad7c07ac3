/*
 * Callback that receives each fetched page of trips with a message.
 */
package com.lanbevia.driver.Activity.TripHistory;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import java.util.ArrayList;

public interface ITripHistory extends ShowHidePresenter {
    void showListResult(String message, ArrayList<TripHistoryModel> filterList);
}
