/*
 * Runs the trip screen for a trip that is booked and accepted through OnDuty against a stub
 * server, with GPS fixes fed in through AppRun. The shared fields hold the server, the duty
 * session, the trip id and the current screen; setUp creates them in that order and tearDown stops
 * the duty before the server. Helpers read the map's routes, compare the status text, step the
 * trip through its statuses by tapping and confirming, and drain the started-intent queue so a
 * test can see what a tap launched. The tests cover the full run, cancels from both sides, lost
 * network, a lost fix, navigation and call intents, and reopening after a restart.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.location.Location;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.OnDuty;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The running trip: statuses through MyService's broadcasts, cancels, errors, navigation, call, reopening. */
@RunWith(RobolectricTestRunner.class)
public class TripRunningTest {
    private StubServer server;
    private OnDuty duty;
    private int trip;
    /**
     * Replaced in liveTripReopensAfterARestart by the reopened screen, so helpers such as shows
     * and map always read the current one.
     */
    private TripRunning screen;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        duty = new OnDuty(server, "7700900201");
        trip = duty.book(true);
        // accept returns the screen the app opened for the accepted trip, which every test then
        // works on.
        screen = (TripRunning) duty.accept(trip);
    }

    @After
    public void tearDown() {
        duty.stop();
        server.stop();
    }

    private GoogleMap map() {
        // The map is only handed out through a callback, so a one-element array carries it out of
        // the lambda; running the looper for 50 ms lets the callback fire before the value is
        // read.
        GoogleMap[] map = new GoogleMap[1];
        screen.routeMapView.getMapAsync(m -> map[0] = m);
        AppRun.run(50);
        return map[0];
    }

    /** A route on the map ends at this latitude. */
    private boolean routeTo(double latitude) {
        for (Polyline line : map().getPolylines()) {
            List<LatLng> points = line.getPoints();
            // A polyline counts only if it has at least two points and its last point lies within
            // 1e-4 degrees of the latitude; for example, a last point at 51.53004 matches 51.53.
            if (points.size() > 1 && Math.abs(points.get(points.size() - 1).latitude - latitude) < 1e-4) {
                return true;
            }
        }
        return false;
    }

    private boolean shows(int text) {
        return screen.notifyText.getText().toString().equals(screen.getString(text));
    }

    /** Taps the trip button (and confirms its dialog) until the screen shows the given status. */
    private void advance(int status) {
        // Each step is one tap, and every step after 8003 also confirms a dialog through its
        // cancelText view. For advance(8004), the loop taps once and waits for the start text,
        // then taps, confirms and waits for the end text.
        for (int s = 8003; s <= status; s++) {
            screen.notifyText.performClick();
            if (s > 8003) {
                ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
            }
            int text = s == 8003 ? R.string.startTrip : R.string.endTrip;
            assertTrue(duty.waitFor(() -> shows(text)));
        }
    }

    /** The screens the app started since the last call, in order. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Each call empties the queue, so calling it just before a tap leaves only what that tap
        // started. Intents with a component are named by short class name, and others by action
        // and data, as map or dial intents are; inserting each name at the front reverses the
        // order in which the shadow hands them back.
        for (Intent i; (i = shadowOf(AppRun.app()).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getShortClassName());
        }
        return names;
    }

    private static String tripPref() {
        // The saved trip id; the tests expect "0" once a trip is over.
        return Helper.loadSavedPreferenceString("tripId", AppRun.app());
    }

    @Test
    public void acceptedTripRunsToItsEnd() {
        assertEquals(8002, duty.status(trip));
        assertEquals("Paula  Rivers", screen.userName.getText().toString());
        assertEquals("Soho Square", screen.sourceTxt.getText().toString());
        assertTrue(shows(R.string.notifyArrival));
        // The pickup route and the time label appear only after the route reply, so the test polls
        // for both together.
        assertTrue(duty.waitFor(() -> routeTo(OnDuty.PICK_LAT) && screen.timeTaken.getVisibility() == View.VISIBLE));
        assertEquals("1 min", screen.timeTaken.getText().toString());

        // Gives the app a current location at pickup before the status taps begin.
        AppRun.gpsFix(OnDuty.PICK_LAT, OnDuty.PICK_LNG);
        advance(8003);
        assertEquals(8003, duty.status(trip));
        assertEquals(View.VISIBLE, screen.freeWaitingLayout.getVisibility());
        // The prefix accepts any shown time from 4:50 to 4:59, which leaves slack for the time
        // that passes before this line runs.
        assertTrue(screen.minToShow.getText().toString().startsWith("4:5"));

        advance(8004);
        assertEquals("Angel Station", screen.destinationTxt.getText().toString());
        assertEquals(View.VISIBLE, screen.cancelImg.getVisibility());
        assertEquals(2, map().getMarkers().size());
        assertTrue(duty.waitFor(() -> routeTo(OnDuty.DROP_LAT) && screen.timeTaken.getVisibility() == View.VISIBLE));
        started();
        // The started() call just before drains older intents, so the next call sees only the
        // navigation intent.
        screen.usingGoogleMap.performClick();
        assertEquals("[android.intent.action.VIEW http://maps.google.com/maps?saddr=51.51,-0.13&daddr=51.53,-0.1]", started().toString());
        for (int i = 1; i <= 4; i++) {
            // Four fixes step in a straight line from pickup to drop: i = 1 is a quarter of the
            // way and i = 4 is the drop point. Each is followed by 1.1 s of running so the app
            // takes it in.
            AppRun.gpsFix(OnDuty.PICK_LAT + (OnDuty.DROP_LAT - OnDuty.PICK_LAT) * i / 4, OnDuty.PICK_LNG + (OnDuty.DROP_LNG - OnDuty.PICK_LNG) * i / 4);
            AppRun.run(1100);
        }
        float[] km = new float[1];
        Location.distanceBetween(OnDuty.PICK_LAT, OnDuty.PICK_LNG, OnDuty.DROP_LAT, OnDuty.DROP_LNG, km);
        // distanceBetween gives metres, so dividing by 1000 compares the app's accumulated
        // kilometres with the straight pickup-to-drop distance, to within 10 m.
        assertEquals(km[0] / 1000, Cm.calculateDistance, 0.01);

        screen.notifyText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        assertTrue(duty.waitFor(screen::isFinishing));
        assertEquals("[.Activity.AddRemainingCash.AddRemainingCash]", started().toString());
        assertEquals(8005, duty.status(trip));
        // The distance sent for the trip must match Cm.getRoundedDouble applied to the accumulated
        // value with 2 places.
        assertEquals(Cm.getRoundedDouble(Cm.calculateDistance, 2), duty.details(trip).get("distance").getAsDouble(), 0.001);
        assertEquals("0", tripPref());
    }

    @Test
    public void passengerCancelEndsTheTrip() {
        started();
        // The cancel starts on the server, and the screen must learn of it without any tap.
        server.cancelTrip(trip);
        assertTrue(duty.waitFor(screen::isFinishing));
        assertEquals("Trip cancelled by the passenger", ShadowToast.getTextOfLatestToast());
        assertEquals("[.Activity.AddRemainingCash.AddRemainingCash]", started().toString());
        assertEquals("0", tripPref());
    }

    @Test
    public void driverCancelsWithAReason() {
        advance(8004);
        started();
        screen.cancelImg.performClick();
        // The dialog is found through one of its views and kept by its root, so its other views
        // can be clicked.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.radioCancelRide).getRootView();
        dialog.findViewById(R.id.modeText).performClick();
        // Confirming with no reason picked only shows a toast; after 300 ms the status is still
        // 8004.
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        AppRun.run(300);
        assertEquals(8004, duty.status(trip));
        dialog.findViewById(R.id.radioLocate).performClick();
        dialog.findViewById(R.id.modeText).performClick();
        assertTrue(duty.waitFor(screen::isFinishing));
        // With a reason picked, the cancel goes through and the server records 8006.
        assertEquals(8006, duty.status(trip));
        assertEquals("[.Activity.AddRemainingCash.AddRemainingCash]", started().toString());
    }

    @Test
    public void statusChangeOnACancelledTripReturnsHome() {
        duty.stop(); // the feed has not told the screen yet
        server.cancelTrip(trip);
        started();
        // The tap asks to change the status of a trip the server has already cancelled; the reply
        // must toast, open the home screen and reset the saved trip.
        screen.notifyText.performClick();
        assertTrue(AppRun.waitFor(screen::isFinishing));
        assertEquals("This trip has already been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("[.MainActivity]", started().toString());
        assertEquals("0", tripPref());
    }

    @Test
    public void networkErrorOnStatusChangeKeepsTheTrip() {
        server.stop();
        try {
            ShadowToast.reset();
            screen.notifyText.performClick();
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
            assertTrue(shows(R.string.notifyArrival));
            assertFalse(screen.progressDialog.isShowing());
            assertFalse(screen.isFinishing());
        } finally {
            // Restarted in finally, so that tearDown and duty.stop find a server even when an
            // assertion fails.
            server = StubServer.start(8086);
        }
    }

    @Test
    public void statusReplyAfterTheScreenIsGoneIsDropped() {
        // The presenter is destroyed right after the tap, so the reply has no presenter to reach;
        // the test passes as long as nothing throws once the server has moved to 8003.
        screen.notifyText.performClick();
        screen.tripRunningPresenter.destroy();
        assertTrue(duty.waitFor(() -> duty.status(trip) == 8003));
        AppRun.run(500);
    }

    @Test
    public void pickupEtaRefreshesAfterLeavingAndReturning() {
        assertTrue(duty.waitFor(() -> routeTo(OnDuty.PICK_LAT)));
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Drives the screen through pause, stop, restart, start and resume, as when the driver
        // leaves the app and comes back.
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
        AppRun.gpsFix(51.5000, -0.1400); // off the route: the next refresh asks for a new one from here
        // The new route must start at the off-route fix and still end at the pickup latitude.
        assertTrue(duty.waitFor(() -> map().getPolylines().stream().anyMatch(line -> line.getPoints().size() > 1
                && Math.abs(line.getPoints().get(0).latitude - 51.5000) < 1e-4
                && Math.abs(line.getPoints().get(line.getPoints().size() - 1).latitude - OnDuty.PICK_LAT) < 1e-4)));
    }

    @Test
    public void withoutAFixTheTripWaitsAndSosStillDials() {
        AppRun.gpsFix(OnDuty.PICK_LAT, OnDuty.PICK_LNG);
        advance(8003);
        Cm.mLastLocation = null; // GPS has lost its fix
        screen.notifyText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        // With no location, the confirmed tap leaves the status unchanged.
        AppRun.run(300);
        assertEquals(8003, duty.status(trip));
        AppRun.gpsFix(OnDuty.PICK_LAT, OnDuty.PICK_LNG);
        // Fixes arrive asynchronously, so the test waits until the app has stored one before
        // tapping again.
        assertTrue(duty.waitFor(() -> Cm.mLastLocation != null));
        screen.notifyText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        assertTrue(duty.waitFor(() -> shows(R.string.endTrip)));
        // Losing the fix again blocks both ending the trip and cancelling with a reason: the
        // status stays 8004 and the screen stays open.
        Cm.mLastLocation = null;
        screen.notifyText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        AppRun.run(300);
        screen.cancelImg.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.radioCancelRide).getRootView();
        dialog.findViewById(R.id.radioLocate).performClick();
        dialog.findViewById(R.id.modeText).performClick();
        AppRun.run(300);
        assertEquals(8004, duty.status(trip));
        assertFalse(screen.isFinishing());

        started();
        screen.sos.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
        // This test grants nothing up front, so the SOS call first raises a permission request,
        // which started() lists with null data.
        assertEquals("[android.content.pm.action.REQUEST_PERMISSIONS null]", started().toString());
        AppRun.allowRequested(screen); // the driver allows the call
        assertEquals("[android.intent.action.CALL tel:999]", started().toString());
    }

    @Test
    public void navigationAndCallReachThePassenger() {
        // Granting every permission first lets the call tap dial at once instead of asking.
        AppRun.allowPermissions();
        started();
        screen.navigationImg.performClick();
        AppRun.run(500);
        // The navigation icon opens the bottom sheet, and picking Google Maps closes it again.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, screen.sheetBehavior.getState());
        screen.usingGoogleMap.performClick();
        AppRun.run(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, screen.sheetBehavior.getState());
        screen.usingHaze.performClick();
        screen.callImg.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.userCall).getRootView();
        assertEquals("+44 77700900201", ((TextView) dialog.findViewById(R.id.driverMobile)).getText().toString());
        dialog.findViewById(R.id.userCall).performClick();
        assertEquals("[android.intent.action.VIEW http://maps.google.com/maps?q=loc:51.51,-0.13 (Source), "
                + "android.intent.action.VIEW waze://?ll=51.51,-0.13&navigate=yes, android.intent.action.CALL tel:+44 77700900201]", started().toString());
    }

    @Test
    public void liveTripReopensAfterARestart() {
        advance(8004);
        AppRun.gpsFix(OnDuty.DROP_LAT, OnDuty.DROP_LNG);
        AppRun.run(1100);
        double driven = Cm.calculateDistance;
        assertTrue(driven > 1);
        // Called directly before the restart; duty.restart returns the first screen of the
        // restarted app.
        screen.BroadcastInactive();
        Activity home = duty.restart();
        assertTrue(home instanceof MainActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.getLiveTrip).getVisibility());
        // The home screen shows the live-trip button, and following its tap reopens the trip
        // screen on the end-trip step.
        home.findViewById(R.id.getLiveTrip).performClick();
        screen = (TripRunning) AppRun.follow(home, 1000, () -> { });
        assertTrue(shows(R.string.endTrip));
        assertEquals("Angel Station", screen.destinationTxt.getText().toString());
        assertEquals(View.VISIBLE, screen.cancelImg.getVisibility());
        // The distance driven before the restart must come back on the reopened screen.
        assertTrue(duty.waitFor(() -> Cm.calculateDistance == driven));
    }
}
