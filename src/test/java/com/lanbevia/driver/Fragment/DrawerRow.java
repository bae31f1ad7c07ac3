package com.lanbevia.driver.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;

/** Opens a row of the home screen's drawer and starts the screen it opens (rows as FragmentDrawer numbers them). */
public final class DrawerRow {
    public static final int NETWORK = 2, INVITE = 3, SETTINGS = 5, SUPPORT = 7, PROFILE = 8;

    private DrawerRow() {
    }

    public static Activity open(Activity main, int row) {
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.tapRow((RecyclerView) main.findViewById(R.id.drawerList), row);
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        return AppRun.start(next);
    }
}
