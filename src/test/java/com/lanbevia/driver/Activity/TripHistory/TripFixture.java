package com.lanbevia.driver.Activity.TripHistory;

import static com.lanbevia.driver.Backend.json;
import static com.lanbevia.driver.Backend.ok;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.stubserver.StubServer;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Trips of a London driver done through the stub server's trip endpoints, as the trip screens send
 * them, and the way from the app's home screen to the history and earnings screens.
 */
public final class TripFixture {
    private static final double LAT = 51.5074, LNG = -0.1278;

    private final StubServer server;
    private final String token, referralCode;
    public final Backend.Account account;
    /** The first of the done-when trips: cash, 4 km, £2.50 change put in the passenger's wallet, rated 4. */
    public int cashTrip;

    public TripFixture(StubServer server, String mobile) {
        this.server = server;
        account = Backend.activeDriver(server, 2, mobile, "secret1");
        JsonObject profile = ok("loginDriver", null, json("username", mobile, "password", "secret1", "deviceId", ""))
                .getAsJsonObject("basicProfile");
        token = profile.get("token").getAsString();
        referralCode = profile.get("referralCode").getAsString();
        ok("updateDriverStatus", token, json("statusTypeId", 5002, "driverId", account.driverId, "latitude", LAT, "longitude", LNG));
    }

    /** The done-when trips, newest last: cash, card (8 km), cancelled by the passenger; taken by a passenger who signed up with the driver's referral code. */
    public TripFixture standard() {
        int bob = server.signUpPassenger("Bob", "Ray", "44", "7700900555", referralCode);
        cashTrip = completed(bob, true, 4);
        ok("addTripRemainingAmountToUserAccount", token, json("tripId", cashTrip, "totalAmountGiven", 10,
                "amountReturened", 0, "amountToAdd", 2.5));
        ok("rateAndReview", token, json("tripId", cashTrip, "typeId", 1001, "rating", 4, "review", "Friendly"));
        completed(bob, false, 8);
        server.cancelTrip(accepted(bob, true));
        return this;
    }

    /** Booked by the passenger, offered to this driver and accepted. */
    public int accepted(int passengerId, boolean cash) {
        int trip = server.bookTrip(passengerId, 51.5101, -0.1340, "Soho Square", 51.5322, -0.1058, "Angel", cash);
        ok("acceptTrip", token, json("driverId", account.driverId, "vehicleId", 0, "tripId", trip, "latitude", LAT, "longitude", LNG));
        return trip;
    }

    /** Accepted, arrived, started and completed after the given distance. */
    public int completed(int passengerId, boolean cash, double km) {
        int trip = accepted(passengerId, cash);
        for (int status : new int[]{8003, 8004, 8005}) {
            ok("updateTripStatus", token, json("tripId", trip, "typeId", status, "latitude", 51.5322, "longitude", -0.1058,
                    "timeArrived", "", "reason", "", "distance", status == 8005 ? km : 0));
        }
        return trip;
    }

    /** Ends the fixture's session; the driver allows location, signs in on the app and reaches home with a GPS fix. */
    public Activity home() {
        ok("logoutDriver", token, json("driverId", account.driverId));
        AppRun.allowPermissions();
        Activity home = AppRun.home(account);
        AppRun.waitFor(() -> {
            AppRun.gpsFix(LAT, LNG);
            return Cm.mLastLocation != null;
        });
        return home;
    }

    /** Home, then the drawer's trip history, loaded; its rows are newest first. */
    public TripHistory history() {
        TripHistory screen = (TripHistory) drawer(home(), 4);
        AppRun.waitFor(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    /** Taps a row of the trip history and returns the screen that opens. */
    public static Activity historyRow(TripHistory history, int position) {
        AppRun.tapRow(history.triphistoryRv, position);
        return AppRun.follow(history, 1000, () -> { });
    }

    /** Opens the drawer on the home screen, taps its row and returns the screen that opens. */
    public static Activity drawer(Activity home, int row) {
        home.findViewById(R.id.menuImage).performClick();
        AppRun.tapRow((RecyclerView) home.findViewById(R.id.drawerList), row);
        return AppRun.follow(home, 1000, () -> { });
    }

    /** Taps a view of the screen and returns the screen that opens. */
    public static Activity open(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppRun.follow(screen, 1000, () -> { });
    }

    /** Picks the days from..to (none when null) in the date picker that the screen's calendar icon opens; the screen gets the result. */
    public static void pickRange(Activity screen, Date from, Date to) {
        screen.findViewById(R.id.calenderImg).performClick();
        Intent request = shadowOf(AppRun.app()).getNextStartedActivity();
        Activity picker = AppRun.start(request);
        if (from != null) {
            CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
            calendar.selectDate(from);
            calendar.selectDate(to);
        }
        picker.findViewById(R.id.submitDate).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.run(500);
    }

    /** Today moved by the given number of days. */
    public static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    /** The text of a view in a row of a list, the list laid out as on a phone screen. */
    public static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }
}
