/*
 * Request to change the app language for a user type on the server.
 */
package com.lanbevia.driver.Activity.Settings;

public interface ISettingsScreenPresenter {
    void updateUserAppLanguage(String typeId,String language);
}
