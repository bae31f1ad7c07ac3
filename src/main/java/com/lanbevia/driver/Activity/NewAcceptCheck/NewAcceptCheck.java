/*
 * Shows the activity_new_accept_check layout when the screen is created; it holds no state or
 * behaviour of its own.
 */
package com.lanbevia.driver.Activity.NewAcceptCheck;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbevia.driver.R;

public class NewAcceptCheck extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_accept_check);
    }
}
