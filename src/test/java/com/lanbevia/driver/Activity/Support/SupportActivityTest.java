/*
 * Checks the support screen that an active driver opens from the home drawer. With a location fix
 * in Amsterdam, the email row starts a chooser that wraps a mail intent for that region's address,
 * and the phone row starts a call intent to its number. With no fix, the screen shows the
 * no-location toast and its progress dialog is not left showing.
 */
package com.lanbevia.driver.Activity.Support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.Fragment.DrawerRow;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    private StubServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        // Granted before the home screen opens, so no permission prompt interrupts the drawer
        // flow.
        AppRun.allowPermissions();
        main = AppRun.home(Backend.activeDriver(server, 2, "7700900501", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactsOfTheRegionWhereTheDriverIsOpenMailAndCall() {
        // The fix is repeated until the static last location is set, and only then is the support
        // screen opened.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.gpsFix(52.37, 4.90);
            return Cm.mLastLocation != null;
        }));
        SupportActivity support = (SupportActivity) DrawerRow.open(main, DrawerRow.SUPPORT);
        // Waits until the progress dialog is gone before tapping the contacts.
        assertTrue(AppRun.waitFor(() -> !support.progressDialog.isShowing()));

        AppRun.tap(support, R.id.supportEmail);
        // The email tap starts a chooser, so the mail intent is read from its EXTRA_INTENT extra.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support.amsterdam@lanbevia.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        AppRun.tap(support, R.id.supportPhone);
        Intent call = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+31 20 555 0100", call.getDataString());
    }

    @Test
    public void noLocationFixTellsTheDriver() {
        SupportActivity support = (SupportActivity) DrawerRow.open(main, DrawerRow.SUPPORT);
        // This test supplies no fix; running the looper lets the screen finish its attempt.
        AppRun.run(500);
        assertEquals(support.getString(R.string.no_location_detected), ShadowToast.getTextOfLatestToast());
        assertFalse(support.progressDialog.isShowing());
    }
}
