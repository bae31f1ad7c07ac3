/*
 * Opens the earnings hub from the home screen's drawer, once with the stub server up and once with
 * it stopped, and checks the three totals and the loader.
 */
package com.lanbevia.driver.Activity.EarningDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.AppRun;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarningDetailsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hubShowsWalletTripAndNetworkEarnings() {
        // Drawer row 1 opens the hub; TripFixture's standard() sets up the data that the totals
        // below count.
        EarningDetails hub = (EarningDetails) TripFixture.drawer(new TripFixture(server, "7700900401").standard().home(), 1);
        // The balance is filled after the reply, so the test waits for text before comparing.
        assertTrue(AppRun.waitFor(() -> hub.accountBalance.getText().length() > 0));
        // Card trip 10.00 + referral 5.00, less the cash trip's commission 1.50 and the 2.50 change.
        assertEquals("£11.00", hub.accountBalance.getText().toString());
        assertEquals("£16.00", hub.tripEarnings.getText().toString());
        assertEquals("£5.00", hub.networkEarning.getText().toString());
        assertFalse(hub.progressDialog.isShowing());
    }

    @Test
    public void networkErrorShowsMessageAndDropsLoader() {
        Activity home = new TripFixture(server, "7700900402").home();
        // Stopped after the home screen has loaded, so only the hub's own request fails.
        server.stop();
        // Cleared so that the toast read below comes from the hub.
        ShadowToast.reset();
        EarningDetails hub = (EarningDetails) TripFixture.drawer(home, 1);
        assertTrue(AppRun.waitFor(() -> !hub.progressDialog.isShowing()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertEquals("", hub.accountBalance.getText().toString());
        // Started again so that tearDown stops a running server, as it does in the other test.
        server = StubServer.start(8086);
    }
}
