/*
 * Callback that carries a failed reply's status code back to the trip screen.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

interface ICheckCancelledTrip {

    void getCancelCode(int code);

}
