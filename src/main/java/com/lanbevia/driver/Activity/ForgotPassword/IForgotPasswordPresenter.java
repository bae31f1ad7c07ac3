package com.lanbevia.driver.Activity.ForgotPassword;

/**
 * userTypeId is the user type id as text. mobile, dialingCode and lang go into the request body
 * unchanged.
 */
public interface IForgotPasswordPresenter {
    public void sendResetPasswordLink(String userTypeId, String mobile, String dialingCode, String lang);
}
