/*
 * View side of the payout history screen: it receives the fetched payout data array, and its
 * progress and error hooks come from ShowHidePresenter.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONArray;

public interface IPayoutHistory extends ShowHidePresenter {
    void showResult(JSONArray jsonArray);
}
