/*
 * Checks the profile screen, reached by logging an active driver in through the login, vehicle and
 * service screens and then opening the drawer's profile row. The edit button enables the fields
 * and the right button saves, after which they are disabled again. The saved values are then read
 * from shared preferences, from the stub server's login reply and from the drawer of a fresh home
 * screen. A camera photo is supplied by registering a capture activity and handing the screen a
 * bitmap result.
 */
package com.lanbevia.driver.Activity.UserProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lanbevia.driver.Activity.PaymentDetails.PaymentDetails;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.Fragment.DrawerRow;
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

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private StubServer server;
    private UserProfile profile;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        AppRun.allowPermissions();
        // home() signs in, picks the first vehicle and service and returns the home screen, from
        // whose drawer the profile row is opened.
        profile = (UserProfile) DrawerRow.open(AppRun.home(Backend.activeDriver(server, 2, "7700900101", "secret1")), DrawerRow.PROFILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editNamesAndCameraPhotoThenSave() throws Exception {
        assertEquals("Dana", profile.fname.getText().toString());
        assertEquals("7700900101@mail.example", profile.emailId.getText().toString());
        assertEquals("7700900101", profile.mobile.getText().toString());
        assertFalse(profile.fname.isEnabled());
        String oldPhoto = Helper.loadSavedPreferenceString("profileImage", profile);

        AppRun.tap(profile, R.id.edit);
        AppRun.type(profile, R.id.fname, "Dina");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an activity for the capture intent, so that the intent resolves in the package
        // manager.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Tapping the photo opens a list dialog, and its first item is expected to start the
        // camera.
        AppRun.tap(profile, R.id.profileImage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
        // Hands back a 320 by 240 bitmap in the "data" extra as the screen's photo result.
        profile.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        AppRun.tap(profile, R.id.right);
        // The fields turn disabled again once the save completes, so this waits for the save.
        assertTrue(AppRun.waitFor(() -> !profile.fname.isEnabled()));

        assertEquals("Dina", Helper.loadSavedPreferenceString("fistName", profile));
        String photo = Helper.loadSavedPreferenceString("profileImage", profile);
        assertNotEquals(oldPhoto, photo);
        // The saved photo is a URL served by the stub server, which must answer with a JPEG.
        HttpURLConnection c = (HttpURLConnection) new URL(photo).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());

        AppRun.tap(profile, R.id.payment);
        assertEquals(PaymentDetails.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // A new home screen reads the saved names, so its drawer must show the edited first name
        // with the last name.
        MainActivity home = (MainActivity) AppRun.start(new Intent(profile, MainActivity.class));
        TextView drawerName = home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView().findViewById(R.id.userName);
        assertEquals("Dina Reed", drawerName.getText().toString());
    }

    @Test
    public void missingNameIsRefusedBeforeAnyRequest() {
        AppRun.tap(profile, R.id.edit);
        // A single space counts as no first name.
        AppRun.type(profile, R.id.fname, " ");
        AppRun.tap(profile, R.id.right);
        assertEquals(profile.getString(R.string.fnameReq), ShadowToast.getTextOfLatestToast());
        AppRun.type(profile, R.id.fname, "Dina");
        AppRun.type(profile, R.id.lname, "");
        AppRun.tap(profile, R.id.right);
        assertEquals(profile.getString(R.string.lnameReq), ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a save: after running on, the fields are still in edit mode and
        // the stored name is unchanged.
        AppRun.run(500);
        assertTrue(profile.fname.isEnabled());
        assertEquals("Dana", Helper.loadSavedPreferenceString("fistName", profile));
    }

    @Test
    public void leavingWhileTheSaveIsUnderwayKeepsTheAppRunning() {
        // Built directly and destroyed right after the save tap, so the reply arrives after the
        // screen is gone.
        ActivityController<UserProfile> screen = Robolectric.buildActivity(UserProfile.class).setup();
        AppRun.tap(screen.get(), R.id.edit);
        AppRun.type(screen.get(), R.id.fname, "Dina");
        screen.get().findViewById(R.id.right).performClick();
        screen.pause().stop().destroy();
        AppRun.run(1500);
        // Logging in again on the backend shows that the save still reached the server after the
        // screen was gone.
        assertEquals("Dina", Backend.ok("loginDriver", null, Backend.json("username", "7700900101", "password", "secret1", "deviceId", ""))
                .getAsJsonObject("basicProfile").get("firstName").getAsString());
    }
}
