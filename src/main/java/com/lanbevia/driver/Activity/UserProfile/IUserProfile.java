/*
 * Contract for saving a driver's edited name and optional profile image.
 */
package com.lanbevia.driver.Activity.UserProfile;

import android.widget.TextView;

public interface IUserProfile {

    void updateProfile(TextView fname,TextView lname,String encodedImage);
}
