/*
 * Validates and submits a code-based password change for the given mobile number.
 */
package com.lanbevia.driver.Activity.changePassByOtp;

public interface IChangePasswordByOtpPresenter {
    void changePassword(String dialingCode, String mobile, String language, String enterCode,
                        String enterPassword, String enterConfirmPass);
}
