/*
 * Checks under Robolectric that the app's resources are built into the test run, by reading
 * app_name through the application context and comparing its text.
 */
package com.lanbevia.driver;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoad() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("Lanbevia Driver", ctx.getString(R.string.app_name));
    }
}
