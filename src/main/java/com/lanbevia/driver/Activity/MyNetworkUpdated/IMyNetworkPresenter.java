/*
 * Declares the presenter call that requests one page of network members.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

public interface IMyNetworkPresenter {
    void showNetworkList(int pageNumber);
}
