/*
 * Opens trip details from the standard fixture's history and checks how a completed trip and a
 * cancelled trip are shown. Row 2, the cash trip, must show its id, a green COMPLETED status,
 * addresses, today's date, distance, payment, fare, tip, earning, the rating of 4 with its review,
 * and a loaded map with the placeholder text hidden. Row 0, cancelled by the passenger, shows a
 * red status and the placeholder text, with no map and no feedback.
 */
package com.lanbevia.driver.Activity.TripDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.Activity.TripHistory.TripHistory;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailsShowCompletedAndCancelledTrips() {
        TripFixture f = new TripFixture(server, "7700900201").standard();
        TripHistory history = f.history();
        TripDetails done = (TripDetails) TripFixture.historyRow(history, 2);
        assertEquals(done.getString(R.string.tripIdCapText) + f.cashTrip, done.tripId.getText().toString());
        assertEquals("COMPLETED", done.tripStatus.getText().toString());
        assertEquals(done.getResources().getColor(R.color.colorGreen), done.tripStatus.getCurrentTextColor());
        assertEquals("Soho Square", done.pickupAddress.getText().toString());
        assertEquals("Angel", done.dropAddress.getText().toString());
        // The trips are made during the test run, so their date is today, formatted in the default
        // locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()), done.tripDate.getText().toString());
        assertEquals("Standard", done.serviceType.getText().toString());
        assertEquals("4.0 km", done.milesCovered.getText().toString());
        assertEquals("Cash", done.paymentType.getText().toString());
        // Exact strings with the pound sign, so a change in currency formatting or in the server's
        // amounts breaks them.
        assertEquals("£7.50", done.tripFare.getText().toString());
        assertEquals("£0.00", done.tip.getText().toString());
        assertEquals("£6.00", done.myEarning.getText().toString());
        assertEquals(4f, done.driverRatingBar.getRating(), 0.01);
        assertEquals("Friendly", done.feedback.getText().toString());
        // The map image arrives later, so the test waits for a drawable before checking the
        // placeholder.
        assertTrue(AppRun.waitFor(() -> done.displayMapView.getDrawable() != null));
        assertEquals(View.GONE, done.mapText.getVisibility());

        // Row 0 is the newest trip, the one the fixture had cancelled.
        TripDetails cancelled = (TripDetails) TripFixture.historyRow(history, 0);
        assertEquals("TRIP CANCELLED BY THE PASSENGER", cancelled.tripStatus.getText().toString());
        assertEquals(cancelled.getResources().getColor(R.color.colorRed), cancelled.tripStatus.getCurrentTextColor());
        assertEquals(View.VISIBLE, cancelled.mapText.getVisibility());
        assertEquals(View.GONE, cancelled.displayMapView.getVisibility());
        assertEquals(View.GONE, cancelled.feedback.getVisibility());
    }
}
