/*
 * Walks from the splash screen to login and on to forgot password, then opens the country picker
 * from the request that screen records. The picker is started apart from its caller, so its result
 * is handed back by hand. The test checks that confirming without a pick is refused, that the list
 * holds the countries loaded at splash, and that the pick comes back as the shown code.
 */
package com.lanbevia.driver.Activity.chooseCountryCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanbevia.driver.Activity.ForgotPassword.ForgotPassword;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The country picker lists the splash's countries and hands the pick back to the calling screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryCodeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        // Starts with no country list, so the list shown can only come from this run's splash.
        Constant.countryArray = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsConfiguredCountriesAndReturnsThePickToTheCaller() {
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        // Each follow step sends a fix, so the splash can get a location and move on to the login
        // screen.
        Activity login = AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276));
        login.findViewById(R.id.forgot).performClick();
        ForgotPassword forgot = (ForgotPassword) AppRun.follow(login, 1000, () -> { });
        AppRun.tap(forgot, R.id.countryLl);
        ShadowActivity.IntentForResult request = shadowOf(forgot).getNextStartedActivityForResult();
        // The forgot password screen asks for the picker with request code 787, and the picker
        // answers with the same number as its result code.
        assertEquals(787, request.requestCode);
        ChooseCountryCode picker = (ChooseCountryCode) AppRun.start(request.intent);

        AppRun.tap(picker, R.id.right);
        // Confirming before any row is picked only shows a toast and keeps the picker open.
        assertEquals("Select Country", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Taps the second row with touch events and a click, since the list reacts to touches.
        AppRun.tapRow(picker.myCountryList, 1);
        StringBuilder shown = new StringBuilder();
        AppRun.texts(picker.myCountryList, shown);
        assertEquals(4, picker.myCountryList.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.indexOf("United Kingdom") >= 0 && shown.indexOf("Netherlands") >= 0);
        AppRun.tap(picker, R.id.right);
        assertTrue(picker.isFinishing());
        assertEquals(787, shadowOf(picker).getResultCode());
        // The picker and the forgot screen were built apart, so the picker's result is delivered
        // to the forgot screen directly.
        shadowOf(forgot).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("57", ((TextView) forgot.findViewById(R.id.country)).getText().toString());
    }
}
