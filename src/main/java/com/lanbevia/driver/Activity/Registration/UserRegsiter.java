/*
 * Shows the user registration layout and nothing else; the activity holds no state and sets no
 * listeners.
 */
package com.lanbevia.driver.Activity.Registration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbevia.driver.R;

public class UserRegsiter extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_regsiter);

    }
}
