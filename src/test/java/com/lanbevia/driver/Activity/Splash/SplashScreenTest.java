/*
 * Checks where the splash screen leads once permissions are granted and a GPS fix is supplied. A
 * fresh install loads configuration from the stub server and opens login, and a saved logged-in
 * marker opens the main activity with its home fragment. An unreachable server keeps the splash
 * open with a toast.
 */
package com.lanbevia.driver.Activity.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Fragment.HomeFragment;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        // Cleared so the first test can show that the splash filled it again.
        Constant.countryArray = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launch() {
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        // The follow loop keeps supplying the fix until the splash opens its next screen.
        return AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276));
    }

    @Test
    public void freshInstallLoadsConfigurationThenOpensLogin() {
        Activity shown = launch();
        assertTrue(shown instanceof LoginPage);
        // Both values come from the configuration the splash loaded, and the interval is stored as
        // an integer preference.
        assertEquals(4, Constant.countryArray.length());
        assertEquals(10, Helper.loadSavedPreferenceInteger("googleApiIntervalBeforeArrivedTripStatus", AppRun.app()).intValue());
    }

    @Test
    public void savedMainPageOpensHomeScreen() {
        // Saving MainpageIn under LoggedIn sends the launch to the main activity instead of login.
        Helper.savePreferenceString("LoggedIn", "MainpageIn", AppRun.app());
        Activity shown = launch();
        assertTrue(shown instanceof MainActivity);
        assertTrue(((MainActivity) shown).getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
    }

    @Test
    public void backendDownStaysOnSplashWithMessage() {
        // Stopped before launch so the splash's requests fail.
        server.stop();
        Activity shown = launch();
        assertTrue(shown instanceof SplashScreen);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Started again so that tearDown's stop has a running server.
        server = StubServer.start(8086);
    }
}
