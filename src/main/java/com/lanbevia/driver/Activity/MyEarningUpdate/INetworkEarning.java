/*
 * View callbacks for network earnings, adding a month total and a model list to
 * ShowHidePresenter's callbacks.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import java.util.ArrayList;

public interface INetworkEarning extends ShowHidePresenter {
    void showMonthAmout(String amount, String month);
    void showListResult(ArrayList<NetworkEarningModel> networkEarningModelList);
}
