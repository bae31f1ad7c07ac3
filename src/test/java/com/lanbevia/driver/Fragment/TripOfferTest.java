/*
 * Puts a driver on duty on the home screen through OnDuty, books trips on the stub server and
 * watches the offer card (framebg) and the tripId preference, which reads "0" when no offer is
 * live. Timing uses AppRun.run for app time and a real-time poll of the server's trip status.
 * tearDown stops the duty driver before the server.
 */
package com.lanbevia.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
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
import org.robolectric.shadows.ShadowToast;

/** A trip request on home: the card, its countdown, reject, a passenger who cancels, accept refused. */
@RunWith(RobolectricTestRunner.class)
public class TripOfferTest {
    private StubServer server;
    private OnDuty duty;
    private View card;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        // Brings up the on-duty driver and home screen for this mobile.
        duty = new OnDuty(server, "7700900101");
        card = duty.home.findViewById(R.id.framebg);
    }

    @After
    public void tearDown() {
        duty.stop();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) duty.home.findViewById(id)).getText().toString();
    }

    private String tripPref() {
        return Helper.loadSavedPreferenceString("tripId", AppRun.app());
    }

    @Test
    public void offerShowsItsCardThenLapses() throws InterruptedException {
        int trip = duty.book(true);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.VISIBLE));
        assertEquals("Paula Rivers", text(R.id.userName));
        assertEquals("Soho Square", text(R.id.pickUpLocation));
        assertEquals("Angel Station", text(R.id.destinationTxt));
        // distancePickup is filled at once, while tripPickup shows the same ETA in another order
        // once it is worked out, hence the wait.
        assertEquals("1 min - 0.4 km", text(R.id.distancePickup));
        assertTrue(duty.waitFor(() -> text(R.id.tripPickup).equals("0.4 km-1 min")));
        assertEquals(String.valueOf(trip), tripPref());
        // Left alone: the 17 s countdown hides the card, the server's repeats of the offer do not bring it back,
        // and the server drops the trip once its own offer time (20 s) is over.
        AppRun.run(17500);
        // After 17.5 s the countdown has hidden the card and reset the preference to "0"; at 23 s
        // in total, past the server's 20 s, it is still hidden.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("0", tripPref());
        AppRun.run(5500);
        assertEquals(View.GONE, card.getVisibility());
        // The server drops the trip between two polls of the app; a passenger books at once from another place,
        // and that next offer asks its own ETA.
        long until = System.currentTimeMillis() + 25000;
        while (duty.status(trip) != -1 && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertEquals(-1, duty.status(trip));
        // A pickup at a new place must get its own ETA, 1.0 km and 2 mins, not the earlier
        // offer's.
        int next = server.signUpPassenger("Omar", "Hale", "44", "7700900199", "");
        server.bookTrip(next, 51.5150, -0.1200, "Covent Garden", OnDuty.DROP_LAT, OnDuty.DROP_LNG, "Angel Station", true);
        assertTrue(duty.waitFor(() -> text(R.id.pickUpLocation).equals("Covent Garden")));
        assertTrue(duty.waitFor(() -> text(R.id.tripPickup).equals("1.0 km-2 mins")));
    }

    @Test
    public void rejectedOfferGoesToTheNextDriver() {
        // A second active driver is put nearby with status 5002 so that the rejected trip has
        // someone to go to.
        Backend.Account other = Backend.activeDriver(server, 2, "7700900102", "Secret12");
        Backend.ok("updateDriverStatus", other.token, Backend.json("statusTypeId", 5002, "driverId", other.driverId,
                "latitude", 51.5150, "longitude", -0.1300));
        int trip = duty.book(true);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.VISIBLE));
        AppRun.tap(duty.home, R.id.rejectLayout);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.GONE));
        // After the reject, the server's offeredTo is the second driver.
        assertEquals(other.driverId, server.trip(trip).get("offeredTo").getAsInt());
        assertEquals("0", tripPref());
    }

    @Test
    public void offerRightAfterARejectAsksItsOwnEta() {
        duty.book(true);
        assertTrue(duty.waitFor(() -> text(R.id.tripPickup).equals("0.4 km-1 min")));
        AppRun.tap(duty.home, R.id.rejectLayout);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.GONE));
        int next = server.signUpPassenger("Omar", "Hale", "44", "7700900199", "");
        server.bookTrip(next, 51.5150, -0.1200, "Covent Garden", OnDuty.DROP_LAT, OnDuty.DROP_LNG, "Angel Station", true);
        assertTrue(duty.waitFor(() -> text(R.id.pickUpLocation).equals("Covent Garden")));
        assertEquals("2 mins - 1.0 km", text(R.id.distancePickup));
        assertTrue(duty.waitFor(() -> text(R.id.tripPickup).equals("1.0 km-2 mins")));
    }

    @Test
    public void passengerCancelBeforeAcceptanceRemovesTheCard() {
        int trip = duty.book(false);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.VISIBLE));
        server.cancelTrip(trip);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.GONE));
        assertEquals("Trip cancelled by the passenger", ShadowToast.getTextOfLatestToast());
        // The next home screen shows no live trip for the cancelled offer.
        assertEquals("0", tripPref());
    }

    @Test
    public void acceptNeedsAFixAndAStandingOffer() {
        int trip = duty.book(true);
        assertTrue(duty.waitFor(() -> card.getVisibility() == View.VISIBLE));
        // Clearing the stored location removes the fix, so accept shows the GPS toast, starts
        // nothing and leaves the card up.
        Cm.mLastLocation = null;
        AppRun.tap(duty.home, R.id.acceptText);
        assertEquals("Waiting for your location, please turn on GPS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertEquals(View.VISIBLE, card.getVisibility());
        AppRun.gpsFix(OnDuty.LAT, OnDuty.LNG);
        AppRun.run(100);
        // With the trip cancelled before accept, the app stays on MainActivity and the server
        // shows status 8007 with no driver assigned (driverId 0).
        server.cancelTrip(trip);
        duty.home.findViewById(R.id.acceptText).performClick();
        Activity shown = AppRun.follow(duty.home, 1000, () -> { });
        assertTrue(shown instanceof MainActivity);
        assertEquals(8007, duty.status(trip));
        assertEquals(0, server.trip(trip).get("driverId").getAsInt());
        assertEquals("0", tripPref());
    }
}
