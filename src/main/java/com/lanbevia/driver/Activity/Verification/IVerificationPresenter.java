/*
 * Actions the code-entry screen asks for: verify a code, or resend one.
 */
package com.lanbevia.driver.Activity.Verification;

public interface IVerificationPresenter {
    void makeVerify(String code);

    void resendOtpApi();
}
