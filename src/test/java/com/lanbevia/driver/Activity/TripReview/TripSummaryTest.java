/*
 * Drives the trip summary screen under Robolectric against a stub server that is started fresh on
 * port 8086 for each test and stopped after it. The first test completes a trip through OnDuty,
 * opens the screen for that trip, checks the fare and the name, submits a rating and reads it back
 * from the trip's details. The other two stop the server or destroy the presenters mid-request, to
 * check that the loader closes and that late replies show nothing.
 */
package com.lanbevia.driver.Activity.TripReview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.Service.OnDuty;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The trip summary, started with a trip id and the passenger's name: the fare and the rating. */
@RunWith(RobolectricTestRunner.class)
public class TripSummaryTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen the way the system would, with the trip id passed as a string extra;
     * AppRun.start also clears the app's static state the first time a screen is started for a new
     * application instance.
     */
    private static TripSummary open(int trip) {
        return (TripSummary) AppRun.start(new Intent(AppRun.app(), TripSummary.class)
                .putExtra("TripId", String.valueOf(trip)).putExtra("UserName", "Paula Rivers"));
    }

    @Test
    public void summaryShowsTheFareAndTakesTheRating() {
        OnDuty duty = new OnDuty(server, "7700900401");
        try {
            int trip = duty.completed(true, 4);
            TripSummary screen = open(trip);
            // The fare arrives asynchronously, so the test polls for up to about 15 s of wall time
            // instead of reading the text at once.
            assertTrue(AppRun.waitFor(() -> screen.rideFare.getText().toString().equals("£7.50")));
            assertEquals("Paula Rivers", screen.driverName.getText().toString());
            screen.ratingStatus.setRating(3);
            screen.submitReview.performClick();
            // Submitting should lead on to the home screen; follow keeps starting each opened
            // screen until none opens for a second.
            assertTrue(AppRun.follow(screen, 1000, () -> { }) instanceof MainActivity);
            // The rating of 3 set on the bar comes back from the trip's details as the string
            // "3.0".
            assertEquals("3.0", duty.details(trip).get("userRating").getAsString());
        } finally {
            duty.stop();
        }
    }

    @Test
    public void fareNetworkErrorClosesTheLoader() {
        server.stop();
        TripSummary screen = open(1001);
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(screen.progressDialog.isShowing());
        // Restarted on the same port so that tearDown has a running server to stop.
        server = StubServer.start(8086);
    }

    @Test
    public void repliesAfterTheScreenIsGoneAreDropped() {
        TripSummary screen = open(1001);
        assertTrue(AppRun.waitFor(() -> !screen.progressDialog.isShowing()));
        // Clears earlier toasts, so any toast seen later can only come from a reply that arrived
        // after the presenters were destroyed.
        ShadowToast.reset();
        screen.farePresenter.FareStatus("1001");
        screen.farePresenter.destroy();
        screen.ratingStatus.setRating(3);
        screen.submitReview.performClick();
        // Both presenters are destroyed while their requests may still be in flight; five seconds
        // of running must then produce no toast.
        screen.summaryPresenter.destroy();
        AppRun.run(5000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
