/*
 * Contract for sending the chosen document upload method code.
 */
package com.lanbevia.driver.Activity.LoginMethod;

public interface ILoginMethodPresenter {
   void sendLoginMethod(int documentUploadMethod);
}
