/*
 * View callbacks for the code-based password change, adding a success step.
 */
package com.lanbevia.driver.Activity.changePassByOtp;

import com.lanbevia.driver.Utils.CommonInterface;

public interface IChangePasswordByOtp extends CommonInterface {
    void onSuccess(String message);
}
