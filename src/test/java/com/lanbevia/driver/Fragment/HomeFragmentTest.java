/*
 * Tests the home screen of an active region-2 driver, built through Backend before each test. Each
 * check reads both the UI and the server's stored driver record, so it sees both sides of an
 * action. Robolectric only records service starts, so goOnline hands the recorded intent to
 * systemRuns, which creates and starts MyService and lists it as running. The stub server is
 * started in setUp and stopped in tearDown. A test that stops the server must start it again
 * before it ends.
 */
package com.lanbevia.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.Documents.DocumentsActivity;
import com.lanbevia.driver.Activity.EarningDetails.EarningDetails;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.MyNetworkUpdated.MyNetwork;
import com.lanbevia.driver.Activity.ReferDriver.ReferDriver;
import com.lanbevia.driver.Activity.Settings.SettingsScreen;
import com.lanbevia.driver.Activity.Support.SupportActivity;
import com.lanbevia.driver.Activity.TripHistory.TripHistory;
import com.lanbevia.driver.Activity.UserProfile.UserProfile;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.MyService;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The main screen after login: home, drawer, duty with MyService, radius, SOS, logout and a refused session. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The fix pushed to the app; the SOS test compares the stored latitude with
     * String.valueOf(LAT), that is "51.5072".
     */
    private static final double LAT = 51.5072, LNG = -0.1276;
    private StubServer server;
    private Backend.Account account;
    private Activity home;

    @Before
    public void setUp() {
        // The port must match Backend.BASE.
        server = StubServer.start(8086);
        AppRun.allowPermissions();
        // Region 2, with the mobile and password that endSessionFromAnotherPhone later uses to log
        // in.
        account = Backend.activeDriver(server, 2, "7700900201", "secret1");
        home = AppRun.home(account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JsonObject held() {
        // Fetched anew on each call, so checks made inside waitFor see the server's current state.
        return server.driver(account.driverId);
    }

    /** The system runs the service the app started and lists it as running; returns it. */
    private static ServiceController<MyService> systemRuns(Intent started) {
        // The running-services list is set so that app code asking the ActivityManager sees
        // MyService as running.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = started.getComponent();
        shadowOf((ActivityManager) AppRun.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // Starts the service with flags 0 and start id 1, using the app's own intent so it gets
        // the same extras.
        return Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
    }

    /** The driver, with a GPS fix, taps the duty switch; returns MyService as the system runs it. */
    private ServiceController<MyService> goOnline() {
        // Without a fix, the tap does not take the driver online, as
        // goingOnlineNeedsAFixAndTheNetwork shows.
        AppRun.gpsFix(LAT, LNG);
        AppRun.run(300);
        AppRun.tap(home, R.id.rideLayout);
        assertTrue(AppRun.waitFor(() -> shown(R.id.rideOption)));
        // Takes the recorded start from the queue; if the app started no service, this is null and
        // systemRuns fails.
        return systemRuns(shadowOf(AppRun.app()).getNextStartedService());
    }

    /** The driver drags the slider from its start to its end and lets go. */
    private void slide(int id) {
        SeekBar bar = home.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Down at x=1, then a move and an up at width−1, all at mid-height and 100 ms apart; the
        // bar must already be laid out, since a zero width would put every point at its start.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
        AppRun.run(300);
    }

    @Test
    public void homeShowsDriverDayAndRadiusOnTheMap() {
        assertTrue(home instanceof MainActivity);
        assertEquals("Dana Reed", ((TextView) home.findViewById(R.id.fragment_navigation_drawer).findViewById(R.id.userName)).getText().toString());
        assertEquals("0", text(R.id.todayTrip).getText().toString());
        // A new driver has no trips, earnings or online time.
        assertEquals("£0.0", text(R.id.todayEarning).getText().toString());
        assertEquals("00:00", text(R.id.onlineHours).getText().toString());
        // The radius starts at 5.0 km.
        assertEquals("5.0 km", text(R.id.count).getText().toString());
        assertTrue(shown(R.id.rideOption2) && shown(R.id.onlineLayout));
        AppRun.gpsFix(LAT, LNG);
        AppRun.run(300);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) home.findViewById(R.id.routeMapView)).getMapAsync(m -> map[0] = m);
        AppRun.run(100);
        assertEquals(LAT, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void goingOnlineRunsMyServiceAndOfflineStopsIt() {
        ServiceController<MyService> service = goOnline();
        assertTrue(shown(R.id.offlineLayout) && !shown(R.id.onlineLayout));
        assertTrue(held().get("online").getAsBoolean());
        // The DriverStatus preference is 1 while online.
        assertEquals(1, Helper.loadSavedPreferenceInteger("DriverStatus", AppRun.app()).intValue());
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(AppRun.app().getString(R.string.core_service_text), n.extras.getString(Notification.EXTRA_TEXT));

        slide(R.id.offlineSeek);
        assertTrue(AppRun.waitFor(() -> shown(R.id.rideOption2)));
        // The slide asks for MyService to stop; destroy then plays the system ending it, and the
        // server's online flag and its single online period are checked only after that.
        assertEquals(MyService.class.getName(), shadowOf(AppRun.app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(held().get("online").getAsBoolean());
        assertEquals(1, held().get("onlinePeriods").getAsInt());
    }

    @Test
    public void goingOnlineNeedsAFixAndTheNetwork() {
        AppRun.tap(home, R.id.rideLayout);
        // With no fix, the tap changes nothing on the server and shows no toast.
        AppRun.run(500);
        assertFalse(held().get("online").getAsBoolean());
        assertNull(ShadowToast.getTextOfLatestToast());

        AppRun.gpsFix(LAT, LNG);
        AppRun.run(300);
        // With the server down, the go-online call fails: a toast shows, the offline layout stays
        // and no service is started.
        server.stop();
        AppRun.tap(home, R.id.rideLayout);
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(shown(R.id.rideOption2));
        assertNull(shadowOf(AppRun.app()).getNextStartedService());
        // Restarted so that tearDown has a running server to stop.
        server = StubServer.start(8086);
    }

    @Test
    public void plusAndMinusChangeTheRadiusAndARefusedTokenLogsOut() {
        // Each tap moves the radius by 0.5 km, 5.0 to 4.5 and back; the value is stored on the
        // server and as the "5.0" string preference.
        AppRun.tap(home, R.id.minus);
        assertTrue(AppRun.waitFor(() -> text(R.id.count).getText().toString().equals("4.5 km")));
        assertEquals(4.5, held().get("acceptTripRadius").getAsDouble(), 0);
        AppRun.tap(home, R.id.add);
        assertTrue(AppRun.waitFor(() -> text(R.id.count).getText().toString().equals("5.0 km")));
        assertEquals("5.0", Helper.loadSavedPreferenceString("acceptTripRadius", AppRun.app()));
        assertEquals(5.0, held().get("acceptTripRadius").getAsDouble(), 0);

        endSessionFromAnotherPhone();
        AppRun.tap(home, R.id.add);
        // The refused radius call clears tokenId to "" and leads to the login screen, and the
        // server keeps 5.0 because the change was not saved.
        assertTrue(AppRun.follow(home, 500, () -> { }) instanceof LoginPage);
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
        assertEquals(5.0, held().get("acceptTripRadius").getAsDouble(), 0);
    }

    /** The driver logs in on another phone and ends this phone's session there. */
    private void endSessionFromAnotherPhone() {
        // A login from another deviceId with clearSession 1 ends this phone's session; no token is
        // needed to log in.
        Backend.ok("loginDriver", null, Backend.json("username", account.mobile, "password", account.password,
                "deviceId", "another-phone", "clearSession", 1));
    }

    @Test
    public void sosIsRecordedAndDialsTheSosNumber() {
        assertTrue(shown(R.id.sos));
        AppRun.gpsFix(LAT, LNG);
        AppRun.run(300);
        AppRun.tap(home, R.id.sos);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(AppRun.app().getString(R.string.sosCall), ((TextView) confirm.findViewById(R.id.appText)).getText().toString());
        // In this dialog, clicking cancelText goes ahead with the call.
        confirm.findViewById(R.id.cancelText).performClick();
        Intent call = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to 999.
        assertEquals("tel:999", call.getDataString());
        // The SOS record reaches the server after the call starts, so the test waits for it; its
        // status is "5001".
        assertTrue(AppRun.waitFor(() -> held().getAsJsonArray("sos").size() == 1));
        JsonObject sos = held().getAsJsonArray("sos").get(0).getAsJsonObject();
        assertEquals("5001", sos.get("status").getAsString());
        assertEquals("7700900201", sos.get("phoneNumber").getAsString());
        assertEquals(String.valueOf(LAT), sos.get("latitude").getAsString());
    }

    @Test
    public void withoutAFixTheLocationButtonWaitsAndSosStillDials() {
        AppRun.tap(home, R.id.currentLocationImageview);
        // With CALL_PHONE denied, confirming starts the permission request instead of the call.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        AppRun.tap(home, R.id.sos);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(AppRun.app()).getNextStartedActivity().getAction());
        // Nothing else was started before the driver answers.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        AppRun.allowRequested(home); // the driver allows the call
        assertEquals("tel:999", shadowOf(AppRun.app()).getNextStartedActivity().getDataString());
        // Without a fix, no SOS record is sent, yet the call is still placed.
        assertEquals(0, held().getAsJsonArray("sos").size());
    }

    /** Draws frames as the display does until the drawer has slid to the given state. */
    private boolean drawerSettles(boolean open) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // An offscreen 720×1280 frame; drawing the window into it on each poll lets the drawer's
        // slide move forward.
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        return AppRun.waitFor(() -> {
            home.getWindow().getDecorView().draw(new Canvas(frame));
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // Index i is the drawer row; null at row 0 means that row starts no screen. Row 9, logout,
        // is left to its own test, so only 9 of the 10 rows are tapped here.
        Class<?>[] screens = {null, EarningDetails.class, MyNetwork.class, ReferDriver.class, TripHistory.class,
                SettingsScreen.class, DocumentsActivity.class, SupportActivity.class, UserProfile.class};
        RecyclerView rows = home.findViewById(R.id.drawerList);
        assertEquals(10, rows.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            AppRun.tap(home, R.id.menuImage);
            assertTrue(drawerSettles(true));
            // Cleared so that the next started activity is the one from this row's tap.
            shadowOf(AppRun.app()).clearNextStartedActivities();
            AppRun.tapRow(rows, i);
            Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
            assertEquals(screens[i] == null ? null : screens[i].getName(), next == null ? null : next.getComponent().getClassName());
            assertTrue(drawerSettles(false));
        }
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() {
        AppRun.tap(home, R.id.menuImage);
        drawerSettles(true);
        // Row 9 is logout.
        AppRun.tapRow(home.findViewById(R.id.drawerList), 9);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(AppRun.app().getString(R.string.logoutString), ((TextView) confirm.findViewById(R.id.appText)).getText().toString());
        confirm.findViewById(R.id.cancelText).performClick();
        assertTrue(AppRun.follow(home, 500, () -> { }) instanceof LoginPage);
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
        // The old token is now refused by the server with errorType "session_expired".
        assertEquals("session_expired", Backend.post("getDriverVehicles", account.token, new JsonObject()).get("errorType").getAsString());
    }

    @Test
    public void refusedTokenWhileOnlineLogsOutFromMyService() {
        goOnline();
        endSessionFromAnotherPhone();
        // No tap is needed: while online, MyService meets the refusal itself, so the test waits
        // for it to start an activity.
        assertTrue(AppRun.waitFor(() -> shadowOf(AppRun.app()).peekNextStartedActivity() != null));
        assertEquals(LoginPage.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(AppRun.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
    }
}
