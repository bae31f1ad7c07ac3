/*
 * Signs a driver up through the backend, logs them in, and checks the phone verification screen
 * against codes read from the stub server's SMS outbox. signedUpAndLoggedIn produces the
 * verification screen and so must run first; submit then types a code one digit per box and
 * follows whatever screen opens. The screen reached after verifying differs by sign-up region in
 * these tests, and a restart through the splash screen must land on it again.
 */
package com.lanbevia.driver.Activity.Verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanbevia.driver.Activity.LoginMethod.LoginMethod;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone verification with the code from the SMS outbox, reached by logging in before verifying. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A driver who signed up in the region and has not verified the phone yet; logs in and returns the screen shown. */
    private static Activity signedUpAndLoggedIn(int regionId, String mobile) {
        Backend.ok("saveDriverBasicDetails", null, Backend.json("appId", 1, "regionId", regionId, "firstName", "Dana",
                "lastName", "Reed", "email", "", "password", "secret1", "cPassword", "secret1", "mobile", mobile,
                "acceptedAgreement", "true", "language", "en", "profilePic", Backend.PICTURE));
        // The push token is supplied before the login, as AppRun.signIn does too.
        AppRun.pushToken();
        Activity login = AppRun.start(new Intent(AppRun.app(), LoginPage.class));
        AppRun.type(login, R.id.enterPhone, mobile);
        AppRun.type(login, R.id.enterPassword, "secret1");
        login.findViewById(R.id.login).performClick();
        // Returns the last screen opened after the login tap, once no new screen opens for a
        // second.
        return AppRun.follow(login, 1000, () -> { });
    }

    private static Activity submit(Activity screen, String code) {
        // Each of the four boxes takes one digit, so a code such as 4821 goes in as 4, 8, 2 and 1;
        // an empty code clears every box.
        int[] boxes = {R.id.first, R.id.second, R.id.third, R.id.fourth};
        for (int k = 0; k < boxes.length; k++) {
            AppRun.type(screen, boxes[k], code.isEmpty() ? "" : code.substring(k, k + 1));
        }
        screen.findViewById(R.id.submit).performClick();
        // When the code is refused no screen opens, so follow hands back the same screen.
        return AppRun.follow(screen, 1000, () -> { });
    }

    @Test
    public void textedCodeOpensDriverDocumentsAndRestartReturnsThere() {
        Activity screen = signedUpAndLoggedIn(2, "7700900123");
        assertTrue(screen instanceof Verification);
        assertEquals("7700900123", ((TextView) screen.findViewById(R.id.mobileText)).getText().toString());

        Activity next = submit(screen, Backend.lastCode(server, "7700900123"));
        assertTrue(next instanceof DriverDocuments);
        assertEquals("Your phone number is verified", ShadowToast.getTextOfLatestToast());

        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        // Grants the splash's permission request, if any; each follow step then sends a GPS fix so
        // that the splash can move on.
        AppRun.allowRequested(splash);
        assertTrue(AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276)) instanceof DriverDocuments);
    }

    @Test
    public void wrongCodeIsRefusedAndResentCodeOpensLoginMethodInRegion13() {
        Activity screen = signedUpAndLoggedIn(13, "7901234567");
        assertEquals(screen, submit(screen, ""));
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
        String sent = Backend.lastCode(server, "7901234567");
        // A wrong code is made by adding one and wrapping to four digits: 1234 gives 1235, and
        // 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(sent) + 1) % 10000);
        assertEquals(screen, submit(screen, wrong));
        assertEquals("The verification code is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        AppRun.tap(screen, R.id.resendTv);
        // Resending adds a second message to the outbox, and lastCode then reads the new code.
        AppRun.waitFor(() -> server.outbox().size() == 2);
        assertEquals("A new code was sent to +964 7901234567", ShadowToast.getTextOfLatestToast());
        Activity next = submit(screen, Backend.lastCode(server, "7901234567"));
        assertTrue(next instanceof LoginMethod);
        // The saved SignUp preference must hold 10009 after this path.
        assertEquals(10009, Helper.loadSavedPreferenceInteger("SignUp", next).intValue());
    }
}
