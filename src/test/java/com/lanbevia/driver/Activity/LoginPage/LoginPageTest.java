/*
 * Exercises the login page against the stub server. It covers where each kind of account lands,
 * the field and password refusals, the need for a push token, leaving before the reply, and
 * logging in while another device holds the session. typed opens a fresh login page with both
 * fields filled. tapLogin returns whichever screen follows, or the same page when the login is
 * refused.
 */
package com.lanbevia.driver.Activity.LoginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.LoginMethod.LoginMethod;
import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicle;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login: routing by the account's state, refusals, the force-login case and the push token it needs. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginPage typed(String mobile, String password) {
        LoginPage login = (LoginPage) AppRun.start(new Intent(AppRun.app(), LoginPage.class));
        AppRun.type(login, R.id.enterPhone, mobile);
        AppRun.type(login, R.id.enterPassword, password);
        return login;
    }

    private static Activity tapLogin(Activity login) {
        login.findViewById(R.id.login).performClick();
        return AppRun.follow(login, 1000, () -> { });
    }

    /** Logs in from another phone, ending the session open elsewhere; returns that phone's token. */
    private static String otherPhoneLogsIn(String mobile) {
        // Logs in as device other-phone with clearSession set, the way a second device taking the
        // session would.
        JsonObject profile = Backend.ok("loginDriver", null, Backend.json("username", mobile, "password", "secret1",
                "deviceId", "other-phone", "clearSession", 1)).getAsJsonObject("basicProfile");
        return profile.get("token").getAsString();
    }

    @Test
    public void loginRoutesByAccountState() {
        Backend.verifiedDriver(server, 2, "7700900101", "secret1");
        Backend.verifiedDriver(server, 13, "7700900102", "secret1");
        Backend.Account self = Backend.verifiedDriver(server, 13, "7700900103", "secret1");
        Backend.ok("setDriverSaveDocumentMethod", self.token, Backend.json("documentUploadMethod", 12201));
        Backend.Account office = Backend.verifiedDriver(server, 13, "7700900104", "secret1");
        Backend.ok("setDriverSaveDocumentMethod", office.token, Backend.json("documentUploadMethod", 12002));
        Backend.Account docs = Backend.verifiedDriver(server, 10, "7700900105", "secret1");
        Backend.ok("saveColombiaDriverLicense", docs.token, Backend.json("licenceNumber", "C1", "frontImage", Backend.PICTURE));
        Backend.ok("updateDriverAccountStatus", docs.token, Backend.json("driverId", docs.driverId, "status", 10003));
        Backend.activeDriver(server, 2, "7700900106", "secret1");
        // Each pair is a mobile and the screen it must land on. Region 2 verified goes to the
        // documents list. Region 13 goes to the method choice with no method, the documents list
        // with self, and the main screen with office. Region 10 with a licence saved and status
        // 10003 goes to the vehicle documents. An active region 2 driver goes to vehicle choice.
        Object[][] routes = {{"7700900101", DriverDocuments.class}, {"7700900102", LoginMethod.class},
                {"7700900103", DriverDocuments.class}, {"7700900104", MainActivity.class},
                {"7700900105", SelectVehicleDocument.class}, {"7700900106", SelectVehicle.class}};
        AppRun.pushToken();
        Activity shown = null;
        for (Object[] route : routes) {
            shown = tapLogin(typed((String) route[0], "secret1"));
            // The mobile is the failure message, naming the route that went wrong.
            assertEquals((String) route[0], route[1], shown.getClass());
        }
        // shown is the last route's screen, SelectVehicle, which gets the vehicle list in its
        // intent.
        assertTrue(shown.getIntent().getStringExtra("Vehicle_List").contains("Prius"));
    }

    @Test
    public void emptyPhoneShortOrWrongPasswordIsRefused() {
        Backend.verifiedDriver(server, 2, "7700900123", "secret1");
        AppRun.pushToken();
        LoginPage login = typed("", "secret1");
        // An empty mobile is refused with an error on the phone field.
        assertSame(login, tapLogin(login));
        assertEquals(login.getText(R.string.validUsername), login.emailAddress.getError());
        AppRun.type(login, R.id.enterPhone, "7700900123");
        // abc is too short for the password rule. secret2 then passes that check but is refused by
        // the server.
        AppRun.type(login, R.id.enterPassword, "abc");
        assertSame(login, tapLogin(login));
        assertEquals(login.getText(R.string.limitPassword), login.password.getError());
        AppRun.type(login, R.id.enterPassword, "secret2");
        assertSame(login, tapLogin(login));
        assertEquals("The mobile number or password is not correct", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsOnceThePushHostHandedAToken() {
        Backend.verifiedDriver(server, 2, "7700900123", "secret1");
        LoginPage login = typed("7700900123", "secret1");
        // Without a push token the page stays, showing the no-internet message; once a token
        // exists the same tap gets through.
        assertSame(login, tapLogin(login));
        assertEquals(login.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        AppRun.pushToken();
        assertTrue(tapLogin(login) instanceof DriverDocuments);
    }

    /** The driver leaves the screen while the login is on its way; its reply comes to no screen. */
    @Test
    public void leavingWhileTheLoginIsSentKeepsTheAppUp() {
        Backend.verifiedDriver(server, 2, "7700900123", "secret1");
        AppRun.pushToken();
        ActivityController<LoginPage> screen = Robolectric.buildActivity(LoginPage.class).setup();
        AppRun.type(screen.get(), R.id.enterPhone, "7700900123");
        AppRun.type(screen.get(), R.id.enterPassword, "secret1");
        screen.get().findViewById(R.id.login).performClick();
        // Destroyed before the reply arrives; running 2000 ms lets it come in, and the test passes
        // if nothing throws.
        screen.pause().stop().destroy();
        AppRun.run(2000);
    }

    @Test
    public void forceLoginReplacesTheOtherSessionWhoseNextCallLogsOut() {
        Backend.verifiedDriver(server, 2, "7700900123", "secret1");
        String other = otherPhoneLogsIn("7700900123");
        AppRun.pushToken();
        LoginPage login = typed("7700900123", "secret1");
        assertSame(login, tapLogin(login));
        // The login from this device stops at a question, and modeText is the button that goes
        // ahead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You are logged in on another device. Log in here and end that session?",
                ((TextView) dialog.findViewById(R.id.appText)).getText().toString());
        dialog.findViewById(R.id.modeText).performClick();
        assertTrue(AppRun.follow(login, 1000, () -> { }) instanceof DriverDocuments);
        // The other phone's token is now refused with session_expired.
        JsonObject refused = Backend.post("getDriverDocumentStatus", other, new JsonObject());
        assertEquals("session_expired", refused.get("errorType").getAsString());

        // The other phone takes the session back. On the next start, the splash screen sends this
        // device to login and clears its saved token.
        otherPhoneLogsIn("7700900123");
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        assertTrue(AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276)) instanceof LoginPage);
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
    }
}
