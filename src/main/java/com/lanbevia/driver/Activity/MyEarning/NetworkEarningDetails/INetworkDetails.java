/*
 * Declares one request: fetch a single trip's details by its id.
 */
package com.lanbevia.driver.Activity.MyEarning.NetworkEarningDetails;

public interface INetworkDetails {
     void showEarningHistory(String tripId);
}
