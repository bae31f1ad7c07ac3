/*
 * Presenter contract for loading support subjects and sending a support mail about a trip.
 */
package com.lanbevia.driver.Activity.Support;

public interface ISupportPresenter {
    void getRegionSupportSubjectList(String regionId,String typeId, String tripId);
    void sendSupportMail(String subject,String message,String typeId, String tripId);
}
