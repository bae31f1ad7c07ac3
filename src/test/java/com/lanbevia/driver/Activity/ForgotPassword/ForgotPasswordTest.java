/*
 * Walks through a password reset. The first test goes from the splash screen to the login page,
 * then to the forgot screen and the code form, and back to login to show that only the new
 * password works. The second test opens the code form directly after asking the server for a code.
 * It checks that a missing code, unequal passwords and a wrong code each keep the form open with
 * their own message. The code is read from the stub server with Backend.lastCode.
 */
package com.lanbevia.driver.Activity.ForgotPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.Activity.changePassByOtp.ChangePasswordByOtp;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password reset with the code from the SMS outbox; the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        // A static list, cleared so that countries loaded in an earlier test do not carry into
        // this one.
        Constant.countryArray = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppRun.follow(screen, 1000, () -> { });
    }

    private static void type(Activity screen, String code, String password, String confirm) {
        AppRun.type(screen, R.id.enterCode, code);
        AppRun.type(screen, R.id.enterPassword, password);
        AppRun.type(screen, R.id.enterConfirmPass, confirm);
    }

    @Test
    public void textedCodeSetsTheNewPasswordWhichAloneLogsIn() {
        Backend.verifiedDriver(server, 2, "7700900123", "oldpass1");
        // The SIM country gb is what the forgot screen shows as the dialing code 44.
        shadowOf((TelephonyManager) AppRun.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        // The GPS fix lets the splash screen move on to the login page, where forgot is tapped.
        Activity forgot = tap(AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276)), R.id.forgot);
        assertEquals("44", ((ForgotPassword) forgot).country.getText().toString());

        AppRun.type(forgot, R.id.phone, "7700900999");
        // An unknown number keeps the same screen and shows a message.
        assertSame(forgot, tap(forgot, R.id.sendLinkTv));
        assertEquals("No driver account has this mobile number", toast());
        AppRun.type(forgot, R.id.phone, "7700900123");
        Activity change = tap(forgot, R.id.sendLinkTv);
        assertTrue(change instanceof ChangePasswordByOtp);
        assertEquals("A reset code was sent to +44 7700900123", toast());

        type(change, Backend.lastCode(server, "7700900123"), "newpass1", "newpass1");
        Activity login = tap(change, R.id.sendLink);
        assertTrue(login instanceof LoginPage);
        assertEquals("Your password was changed. Please log in", toast());
        // Login needs a push token, so one is handed over first.
        AppRun.pushToken();
        AppRun.type(login, R.id.enterPhone, "7700900123");
        AppRun.type(login, R.id.enterPassword, "oldpass1");
        // The old password no longer works.
        assertSame(login, tap(login, R.id.login));
        assertEquals("The mobile number or password is not correct", toast());
        AppRun.type(login, R.id.enterPassword, "newpass1");
        assertTrue(tap(login, R.id.login) instanceof DriverDocuments);
    }

    @Test
    public void missingCodeMismatchAndWrongCodeChangeNothing() {
        Backend.verifiedDriver(server, 2, "7700900123", "oldpass1");
        // Asks the server for a code directly, so the test needs no screens before the code form.
        Backend.ok("sendResetPasswordCode", null, Backend.json("userTypeId", "1", "mobile", "7700900123", "dialingCode", "44", "language", "en"));
        String sent = Backend.lastCode(server, "7700900123");
        Activity change = AppRun.start(new Intent(AppRun.app(), ChangePasswordByOtp.class)
                .putExtra("mobile", "7700900123").putExtra("dialingCode", "44"));
        String[][] cases = {
                {"", "newpass1", "newpass1", change.getString(R.string.pinRequired)},
                {sent, "newpass1", "newpass2", change.getString(R.string.passNotMatch)},
                {String.format("%04d", (Integer.parseInt(sent) + 1) % 10000), "newpass1", "newpass1", "The reset code is not correct"},
        };
        for (String[] c : cases) {
            type(change, c[0], c[1], c[2]);
            assertSame(change, tap(change, R.id.sendLink));
            assertEquals(c[3], toast());
        }
        assertFalse(change.isFinishing());
        // Logging in with the old password at the end shows that the refused attempts changed
        // nothing.
        Backend.ok("loginDriver", null, Backend.json("username", "7700900123", "password", "oldpass1"));
    }
}
