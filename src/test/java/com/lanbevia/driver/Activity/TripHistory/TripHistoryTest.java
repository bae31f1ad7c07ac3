/*
 * Checks the trip history list opened from the home drawer, with trips seeded through the fixture
 * and the stub server. It covers the row texts of finished trips and opening their details, and a
 * first page of ten rows followed by a further page loaded at the list's end. It also covers
 * another try after a missing connection or a refused request, an accepted trip that reopens the
 * running-trip screen, and the empty-state text.
 */
package com.lanbevia.driver.Activity.TripHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbevia.driver.Activity.TripDetails.TripDetails;
import com.lanbevia.driver.Activity.TripRunningStatus.TripRunning;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripHistoryTest {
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
     * rowText lays the list out first, so the row's views exist when they are read.
     */
    private static String row(TripHistory screen, int position, int id) {
        return TripFixture.rowText(screen.triphistoryRv, position, id);
    }

    @Test
    public void historyListsTripsWithStatusesAndOpensDetails() {
        TripFixture f = new TripFixture(server, "7700900101").standard();
        TripHistory screen = f.history();
        assertEquals(3, screen.triphistoryRv.getAdapter().getItemCount());
        // Rows are newest first: 0 is the cancelled trip, 1 the 8 km card trip and 2 the cash
        // trip.
        assertEquals("Trip cancelled by the passenger", row(screen, 0, R.id.rideProgress));
        assertEquals("Completed", row(screen, 1, R.id.rideProgress));
        assertEquals("£12.50", row(screen, 1, R.id.rideFare));
        assertEquals("Bob", row(screen, 2, R.id.userName));
        assertEquals("Standard | Toyota LB0101", row(screen, 2, R.id.serviceType));
        AppRun.tapRow(screen.triphistoryRv, 2);
        // A finished trip opens TripDetails and leaves the history open.
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(TripDetails.class.getName(), next.getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nextPageLoadsAtTheEndAndRunningTripReopens() {
        // No standard trips here. Ten completed trips and one still accepted give eleven, one more
        // than the first page shows.
        TripFixture f = new TripFixture(server, "7700900102");
        int ann = server.signUpPassenger("Ann", "Lee", "44", "7700900556", "");
        for (int i = 0; i < 10; i++) {
            f.completed(ann, false, 3);
        }
        int running = f.accepted(ann, true);
        TripHistory screen = f.history();
        RecyclerView list = screen.triphistoryRv;
        assertEquals(10, list.getAdapter().getItemCount());
        // A 720 by 600 box fits only some rows, so a scroll can reach the end and ask for the next
        // page.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        // The end is first reached with no connection: the loader stops, and the next scroll online loads.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the end-of-list load is refused with the no-connection toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        AppRun.run(300);
        assertEquals(screen.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        // The loader must be hidden again after the refused attempt.
        assertEquals(View.GONE, screen.loaderRl.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolling back a little first is needed because a further scroll down from the end would
        // not move the list or reach the end again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11));
        // Back to the top so row 0 is laid out for reading.
        list.scrollToPosition(0);
        assertEquals("Accepted", row(screen, 0, R.id.rideProgress));
        AppRun.tapRow(list, 0);
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(TripRunning.class.getName(), next.getComponent().getClassName());
        // The accepted trip reopens with its id and status 8002 as extras, and the history
        // finishes.
        assertEquals(running, next.getIntExtra("TripId", 0));
        assertEquals(8002, next.getIntExtra("TripStatusId", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedNextPageIsAskedAgainOnTheNextScroll() {
        TripFixture f = new TripFixture(server, "7700900104");
        int ann = server.signUpPassenger("Ann", "Lee", "44", "7700900557", "");
        for (int i = 0; i < 10; i++) {
            f.completed(ann, false, 3);
        }
        TripHistory screen = f.history();
        RecyclerView list = screen.triphistoryRv;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        // Stopped after the first page, so every later page request fails to connect.
        server.stop();
        // Cleared so the counts below include only this test's toasts.
        ShadowToast.reset();
        list.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() == 1));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Each new arrival at the end asks again, so two failures give two toasts, and the list
        // keeps its ten rows.
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertEquals(10, list.getAdapter().getItemCount());
        // Started again so that tearDown's stop has a running server.
        server = StubServer.start(8086);
    }

    @Test
    public void emptyHistoryShowsItsText() {
        // A driver with no trips at all, so the list is hidden and the empty text is shown.
        TripHistory screen = new TripFixture(server, "7700900103").history();
        TextView empty = screen.findViewById(R.id.noTripTxt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, screen.triphistoryRv.getVisibility());
    }
}
