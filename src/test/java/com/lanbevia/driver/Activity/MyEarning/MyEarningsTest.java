/*
 * Robolectric tests drive the trip-earnings screen against a local stub server: TripFixture builds
 * a driver with trips, and the screen is opened from the drawer. The tests then check the day's
 * totals, the row list, a chosen date range and the per-trip detail screen. setUp starts the
 * server on port 8086 before each test and tearDown stops it. A test that stops the server itself
 * must start it again and store it back in the field, so tearDown stops a live instance. open
 * waits for the loading dialog to close, so the checks after it see the first reply.
 */
package com.lanbevia.driver.Activity.MyEarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyEarningsTest {
    /**
     * Reassigned by tripEarningNetworkErrorDropsLoader, so tearDown always stops the instance that
     * is currently running.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drawer, earnings hub, then its trip earnings row. */
    private MyEarnings open(TripFixture f) {
        MyEarnings screen = (MyEarnings) TripFixture.open(TripFixture.drawer(f.home(), 1), R.id.tripEarningLayout);
        // The waitFor result is not asserted here; the checks that follow fail instead if the
        // first reply never arrives.
        AppRun.waitFor(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    private static String day(int offset) {
        // Uses the same pattern as the date label, with Locale.US so the digits do not depend on
        // the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(TripFixture.day(offset));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todayThenAChosenRangeThenOneTripsEarning() {
        TripFixture f = new TripFixture(server, "7700900501").standard();
        MyEarnings screen = open(f);
        // With no range chosen, the label holds only today's date.
        assertEquals(day(0), screen.currentDate.getText().toString());
        // The standard fixture gives two completed trips, while the list below holds three rows,
        // so the row count and the completed count are separate values.
        assertEquals(screen.getString(R.string.completedTrips) + "2", screen.completeTrips.getText().toString());
        assertEquals(screen.getString(R.string.onlineHrsTxt) + "00:00", screen.onlineHours.getText().toString());
        assertEquals("Trip earning:£16.00", screen.myEarning.getText().toString());
        assertEquals(3, screen.earningList.getAdapter().getItemCount());

        // After a range is picked, the label joins both dates with a dash, for example day(-3) +
        // "-" + day(0).
        TripFixture.pickRange(screen, TripFixture.day(-3), TripFixture.day(0));
        assertEquals(day(-3) + "-" + day(0), screen.currentDate.getText().toString());
        // The list reloads when the new reply arrives, so the test waits for the count instead of
        // reading it at once.
        assertTrue(AppRun.waitFor(() -> screen.earningList.getAdapter().getItemCount() == 3));
        assertEquals("Trip earning:£16.00", screen.myEarning.getText().toString());
        assertEquals("COMPLETED", TripFixture.rowText(screen.earningList, 2, R.id.rideProgress));

        // Row 2 is the completed cash trip; tapping it starts the detail screen, which follow
        // returns.
        AppRun.tapRow(screen.earningList, 2);
        Activity detail = AppRun.follow(screen, 1000, () -> { });
        // The detail fields fill only after a server reply, and an empty fare means the reply has
        // not yet arrived.
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.tripFare).length() > 0));
        assertEquals(detail.getString(R.string.tripIdCapText) + f.cashTrip, text(detail, R.id.tripId));
        assertEquals("COMPLETED", text(detail, R.id.tripStatus));
        // Fare and driver earning are shown separately: 7.50 against 6.00 for the same cash trip.
        assertEquals("£7.50", text(detail, R.id.tripFare));
        assertEquals("£6.00", text(detail, R.id.myEarning));
        assertEquals("Cash", text(detail, R.id.paymentType));
    }

    @Test
    public void scrollingBeforeTheNewRangesReplyKeepsTheList() {
        MyEarnings screen = open(new TripFixture(server, "7700900504").standard());
        RecyclerView list = screen.earningList;
        // An exact 720 by 300 size with a layout gives the list a viewport, without which scrollBy
        // would move nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        // Feeds the range picker's result straight in, so the scroll below happens while the new
        // range's request is still open.
        screen.onActivityResult(MyEarnings.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("StartDate", day(-3)).putExtra("EndDate", day(0)));
        // Scrolling before the reply must neither empty nor duplicate the rows: the count stays 3
        // and row 2 is still the completed trip.
        list.scrollBy(0, 400);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("COMPLETED", TripFixture.rowText(list, 2, R.id.rideProgress));
    }

    @Test
    public void rangeWithNoTripsShowsEmptyText() {
        MyEarnings screen = open(new TripFixture(server, "7700900502").standard());
        // Ten to five days back holds none of the fixture's trips.
        TripFixture.pickRange(screen, TripFixture.day(-10), TripFixture.day(-5));
        assertTrue(AppRun.waitFor(() -> screen.emptyText.getVisibility() == View.VISIBLE));
        // On an empty reply the list is hidden and the empty text takes its place, and the totals
        // drop to zero.
        assertEquals(View.GONE, screen.earningList.getVisibility());
        assertEquals(screen.getString(R.string.completedTrips) + "0", screen.completeTrips.getText().toString());
        assertEquals("Trip earning:£0.00", screen.myEarning.getText().toString());
    }

    @Test
    public void tripEarningNetworkErrorDropsLoader() {
        MyEarnings screen = open(new TripFixture(server, "7700900503").standard());
        // Stopped after the list loads, so only the detail request fails.
        server.stop();
        AppRun.tapRow(screen.earningList, 0);
        Activity detail = AppRun.follow(screen, 1000, () -> { });
        // The latest dialog is the detail screen's loader, which must close on failure rather than
        // stay up.
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("", text(detail, R.id.tripFare));
        // Restarted so tearDown has a running server to stop.
        server = StubServer.start(8086);
    }
}
