/*
 * Home screen that hosts a navigation drawer and shows HomeFragment in container_body. On creation
 * it records session preferences, keeps the screen on and binds the drawer. Both onCreate and
 * onResume start MyService when the saved DriverStatus is 1 and the service is not already
 * running. The drawer stays locked closed except while it is open, and Cm.isMainActivityVisible is
 * true between onResume and onPause.
 */
package com.lanbevia.driver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevia.driver.Fragment.FragmentDrawer;
import com.lanbevia.driver.Fragment.HomeFragment;
import com.lanbevia.driver.Service.MyService;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;

public class MainActivity extends AppCompatActivity  implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Static so other classes can reach the drawer; each onCreate reassigns it.
     */
    public static DrawerLayout drawerLayout;
    private FragmentDrawer drawerFragment;
    @BindView(R.id.userName)
    TextView userName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Cm.AvenirMedium(this, userName, 1);
        Helper.savePreferenceString("LoggedIn", "MainpageIn", this);
        Helper.savePreferenceInteger("SignUp", 2, this);
        // The flag keeps the display awake only while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        drawerFragment=(FragmentDrawer)getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be opened by a swipe but can still be opened from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        userName.setText(Helper.loadSavedPreferenceString("fistName", this)+" "+Helper.loadSavedPreferenceString("lastName", this));

        // The instance only supplies its class for the running check and the start intent.
        MyService mYourService = new MyService(this);
        if(Helper.loadSavedPreferenceInteger("DriverStatus", this) == 1) {
            if (!Cm.isMyServiceRunning(this, mYourService.getClass())) {
                // From API 26, a service started this way must call startForeground soon after it
                // starts, or the system treats it as an error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, mYourService.getClass()));
                } else {
                    startService(new Intent(this, mYourService.getClass()));
                }
            }
        }

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while the drawer is open lets the user swipe or tap outside to close
                // it; onDrawerClosed locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        displayView(0);
    }



    @Override
    protected void onResume() {
        super.onResume();
        Cm.isMainActivityVisible = true;
        // onResume follows onCreate at once, so on launch HomeFragment is created and replaced
        // twice, and each return to this screen installs a fresh one.
        displayView(0);
        MyService mYourService = new MyService(this);
        if(Helper.loadSavedPreferenceInteger("DriverStatus", this) == 1) {
            if (!Cm.isMyServiceRunning(this, mYourService.getClass())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, mYourService.getClass()));
                } else {
                    startService(new Intent(this, mYourService.getClass()));
                }
            }
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Only position 0 maps to a fragment, so any other item leaves the current content in
        // place.
        displayView(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Cm.isMainActivityVisible = false;
    }



    private void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                title = getString(R.string.title_home);
                break;
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment was in container_body before adding the new one.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
