/*
 * Drives the after-trip cash screen against a stub server on port 8086 with an on-duty driver,
 * then follows the app to the review screen and the home screen. Each test has duty.completed make
 * a trip and opens the screen with that trip's id and the passenger's name. It then checks both
 * what the screens show and what the server stored for the trip. Both are started per test and
 * stopped in tearDown, the duty before the server.
 */
package com.lanbevia.driver.Activity.AddRemainingCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.Activity.TripNewReview.TripNewReview;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.OnDuty;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After a trip: the fare, the cash received and its change to the passenger's wallet, skip, and the rating. */
@RunWith(RobolectricTestRunner.class)
public class AddRemainingCashTest {
    private StubServer server;
    private OnDuty duty;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        duty = new OnDuty(server, "7700900301");
    }

    @After
    public void tearDown() {
        duty.stop();
        server.stop();
    }

    /** The screen as the trip screen opens it when the trip ends; waits for the fare. */
    private AddRemainingCash open(int trip) {
        // Waiting for the £7.50 fare makes sure the trip has loaded before a test types into the
        // form.
        AddRemainingCash screen = (AddRemainingCash) AppRun.start(new Intent(AppRun.app(), AddRemainingCash.class)
                .putExtra("TripId", String.valueOf(trip)).putExtra("UserName", "Paula  Rivers").putExtra("showWalletCashForm", "0"));
        assertTrue(AppRun.waitFor(() -> screen.rideFare.getText().toString().equals("£7.50")));
        return screen;
    }

    /**
     * Taps the confirm text of the latest dialog. Callers use it right after an action that opens
     * a confirmation.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelText).performClick();
    }

    /** Rates on a review screen and submits; returns the screen the app goes to. */
    private static Activity rate(Activity screen, float stars) {
        ((SimpleRatingBar) screen.findViewById(R.id.ratingStatus)).setRating(stars);
        screen.findViewById(R.id.submitReview).performClick();
        // The empty runnable does nothing while it waits up to 1000 ms for the next screen. When
        // no screen follows, the same activity comes back, which the skip test relies on.
        return AppRun.follow(screen, 1000, () -> { });
    }

    @Test
    public void cashChangeGoesToTheWalletAndTheRatedTripCounts() {
        // true here gives the cash form; false, in the card test, gives the card layout instead.
        int trip = duty.completed(true, 4);
        AddRemainingCash screen = open(trip);
        assertEquals(View.VISIBLE, screen.addCashLayout.getVisibility());
        assertEquals(View.GONE, screen.cardLayout.getVisibility());
        // 5 is less than the £7.50 fare, so the change shows as £0.0. The add button then opens no
        // dialog: the latest dialog is still the one captured before the tap.
        screen.cashReceived.setText("5");
        assertEquals("£0.0", screen.cashBalance.getText().toString());
        Dialog loader = ShadowDialog.getLatestDialog();
        screen.addCashToWallet.performClick();
        assertSame(loader, ShadowDialog.getLatestDialog());
        // 20 − 7.50 = 12.5 is the change. It shows as £12.5 and is saved as walletAmount 12.50
        // once confirmed.
        screen.cashReceived.setText("20");
        assertEquals("£12.5", screen.cashBalance.getText().toString());
        screen.addCashToWallet.performClick();
        confirm();
        Activity review = AppRun.follow(screen, 1000, () -> { });
        assertTrue(review instanceof TripNewReview);
        assertEquals("12.50", server.trip(trip).get("walletAmount").getAsString());
        // The passenger name, double space and all, is handed to the review screen unchanged.
        assertEquals("Paula  Rivers", ((TextView) review.findViewById(R.id.driverName)).getText().toString());

        Activity home = rate(review, 4);
        assertTrue(home instanceof MainActivity);
        assertEquals("4.0", duty.details(trip).get("userRating").getAsString());
        TextView trips = home.findViewById(R.id.todayTrip), earning = home.findViewById(R.id.todayEarning);
        // The home screen fills its counts after loading, so the test waits for one completed trip
        // before reading the earning.
        assertTrue(duty.waitFor(() -> trips.getText().toString().equals("1")));
        assertEquals("£6.00", earning.getText().toString());
    }

    @Test
    public void skipLeadsToARatingThatNeedsAStar() {
        int trip = duty.completed(true, 4);
        AddRemainingCash screen = open(trip);
        screen.skip.performClick();
        confirm();
        Activity review = AppRun.follow(screen, 1000, () -> { });
        assertTrue(review instanceof TripNewReview);
        // Skipping stores no change for the trip.
        assertEquals("0.00", server.trip(trip).get("walletAmount").getAsString());
        // A zero rating keeps the review screen open with a toast and stores 0.0 as the rating.
        assertSame(review, rate(review, 0));
        assertEquals("Please rate the passenger", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", duty.details(trip).get("userRating").getAsString());
    }

    @Test
    public void cardTripIsRatedOnItsCard() {
        int trip = duty.completed(false, 4);
        AddRemainingCash screen = open(trip);
        // A card trip hides the cash form and is rated on this same screen, which goes straight
        // home.
        assertEquals(View.GONE, screen.addCashLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.cardLayout.getVisibility());
        assertEquals("Paula  Rivers", screen.driverName.getText().toString());
        assertTrue(rate(screen, 5) instanceof MainActivity);
        assertEquals("5.0", duty.details(trip).get("userRating").getAsString());
    }
}
