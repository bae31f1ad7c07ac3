/*
 * Runs the driver sign-up screens under Robolectric against a stub server that each test starts on
 * port 8086 and stops afterwards. The first test goes from the splash screen through login and the
 * region list into the details form. It fills the form, attaches a camera photo and follows the
 * submit to the verification screen, then checks the saved region, the code issued for the new
 * number and the uploaded picture. The second test opens the form directly and breaks one rule at
 * a time, expecting a toast for each, the form still open and the server outbox at one entry.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.Activity.Verification.Verification;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** Sign-up: region, details with a photo, the driver made on the server; each refused field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterDriverDetailsTest {
    /**
     * Replaced in each setUp, so no test sees the accounts or mails of another.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Each test starts its own server on the same port, and tearDown stops it so the next
        // start does not meet one still running.
        server = StubServer.start(8086);
        // This static holds the country list across tests in the same JVM, so it is cleared and
        // must be filled again by the app.
        Constant.countryArray = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets every field except the referral code, and the last name is always the same. An empty
     * string leaves a field blank.
     */
    private static void fill(EnterDriverDetails form, String first, String code, String email, String mobile, String pass, String confirm) {
        form.firstname.setText(first);
        form.lastName.setText("Reed");
        form.email.setText(email);
        form.country.setText(code);
        form.phone.setText(mobile);
        form.password_et.setText(pass);
        form.confirmPass.setText(confirm);
    }

    /** Taps the photo, allows the permissions and picks the given item of the chooser. */
    private static ShadowActivity.IntentForResult choosePhoto(EnterDriverDetails form, int item) {
        // The tap first raises a permission request, which must be granted before the chooser
        // dialog appears.
        form.frontImage.performClick();
        AppRun.allowRequested(form);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // In these tests item 0 yields an image-capture intent, and item 1 is answered with a file
        // Uri as a gallery pick.
        shadowOf(chooser).clickOnItem(item);
        // The request the form started for the chosen source. Callers answer it with receiveResult
        // to hand back a picture.
        return shadowOf(form).getNextStartedActivityForResult();
    }

    @Test
    public void newDriverSignsUpWithPhotoAndReachesVerification() throws Exception {
        // Set before launch; the form is later expected to show 44 as its dialing code.
        shadowOf((TelephonyManager) AppRun.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        // Registers a camera activity for the capture intent, so the package manager can resolve
        // the chooser's camera option.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(AppRun.app().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // Seeds an existing verified driver in region 2 whose referral code the new driver will
        // enter.
        Backend.verifiedDriver(server, 2, "7700900001", "secret1");
        // Logging in as that driver through the backend is how the test reads its referral code.
        String referrer = Backend.ok("loginDriver", null, Backend.json("username", "7700900001", "password", "secret1"))
                .getAsJsonObject("basicProfile").get("referralCode").getAsString();

        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        // follow waits for the splash to hand over to its next screen, running the given action
        // meanwhile. Here that action supplies a GPS fix.
        Activity login = AppRun.follow(splash, 1500, () -> AppRun.gpsFix(51.5072, -0.1276));
        login.findViewById(R.id.registerText).performClick();
        Activity regions = AppRun.follow(login, 1000, () -> { });
        // Continuing with no region chosen must be refused with a toast and must keep the region
        // screen open.
        AppRun.tap(regions, R.id.continueText);
        assertEquals("Select Region", toast());
        assertFalse(regions.isFinishing());
        // The later check expects regionId 2 to have been saved from this choice of the first row.
        AppRun.tapRow((RecyclerView) regions.findViewById(R.id.regionRecycler), 0);
        regions.findViewById(R.id.continueText).performClick();
        EnterDriverDetails form = (EnterDriverDetails) AppRun.follow(regions, 1000, () -> { });

        // The dialing code is already filled in before fill writes the same value.
        assertEquals("44", form.country.getText().toString());
        fill(form, "Ana", "44", "ana@mail.example", "7700900123", "secret1", "secret1");
        // Set after fill because fill never touches the referral field.
        form.referralCode.setText(referrer);
        ShadowActivity.IntentForResult shot = choosePhoto(form, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Answers the capture with a 120 by 90 bitmap in the data extra instead of a file.
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        form.continueText.performClick();
        Activity shown = AppRun.follow(form, 1000, () -> { });

        assertTrue(shown instanceof Verification);
        assertEquals("7700900123", ((TextView) shown.findViewById(R.id.mobileText)).getText().toString());
        // The region chosen earlier must survive into the verification screen's saved preferences.
        assertEquals(2, Helper.loadSavedPreferenceInteger("regionId", shown).intValue());
        assertNotNull(Backend.lastCode(server, "7700900123"));
        // The stored profileImage is a URL served by the stub server. A width of 120 shows that
        // the captured bitmap itself was uploaded.
        BufferedImage served = ImageIO.read(new URL(Helper.loadSavedPreferenceString("profileImage", shown)));
        assertEquals(120, served.getWidth());
    }

    @Test
    public void eachMissingOrWrongFieldGetsItsToast() throws Exception {
        Backend.verifiedDriver(server, 2, "7700900001", "secret1");
        // Saved directly because this test skips the region screen that would store it.
        Helper.savePreferenceInteger("regionId", 2, AppRun.app());
        EnterDriverDetails form = (EnterDriverDetails) AppRun.start(new Intent(AppRun.app(), EnterDriverDetails.class));
        // Every field passes except the missing photo, so the photo check is the one hit. The
        // email is empty here and in most cases below, so a blank email passes.
        fill(form, "Ana", "44", "", "7700900123", "secret1", "secret1");
        AppRun.tap(form, R.id.continueText);
        assertEquals("Please upload your photo", toast());

        // A real 80 by 80 JPEG in the cache gives the gallery Uri a readable file.
        File picture = new File(AppRun.app().getCacheDir(), "gallery.jpg");
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult pick = choosePhoto(form, 1);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Each row holds the six fill values and then the expected toast. Every row breaks one
        // rule against a form that is otherwise valid and has a photo. The last row reuses the
        // seeded driver's number, so only the server can refuse it.
        String[][] cases = {
                {"", "44", "", "7700900123", "secret1", "secret1", "Please enter your first name"},
                {"Ana", "", "", "7700900123", "secret1", "secret1", form.getString(R.string.dialingCodeReq)},
                {"Ana", "44", "ana@mail", "7700900123", "secret1", "secret1", form.getString(R.string.emailInvalid)},
                {"Ana", "44", "", "7700900123", "secret1", "secret2", "Passwords do not match"},
                {"Ana", "44", "", "7700900123", "abc12", "abc12", form.getString(R.string.passwordCheck)},
                {"Ana", "44", "", "12345", "secret1", "secret1", "Please enter a valid phone number"},
                {"Ana", "44", "", "7700900001", "secret1", "secret1", "This mobile number is already registered"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], c[4], c[5]);
            form.continueText.performClick();
            // Some refusals need a server round trip, so the matching toast is awaited before it
            // is asserted.
            AppRun.waitFor(() -> c[6].equals(toast()));
            assertEquals(c[6], toast());
        }
        assertFalse(form.isFinishing());
        assertEquals(1, server.outbox().size());
    }
}
