/*
 * Starts two screens directly by intent and checks the class of the root view each one places in
 * its content area.
 */
package com.lanbevia.driver.Activity.NewAcceptCheck;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanbevia.driver.Activity.Registration.UserRegsiter;
import com.lanbevia.driver.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewAcceptCheckTest {

    private static Class<?> shownLayout(Class<? extends Activity> screen) {
        Activity activity = AppRun.start(new Intent(AppRun.app(), screen));
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // root of the layout the screen set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass();
    }

    @Test
    public void registeredScreensThatNothingStartsShowTheirLayouts() {
        assertEquals(FrameLayout.class, shownLayout(NewAcceptCheck.class));
        assertEquals(LinearLayout.class, shownLayout(UserRegsiter.class));
    }
}
