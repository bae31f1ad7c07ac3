package com.lanbevia.driver.Service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Trip fixture: a driver who starts the app at the splash (which saves the route intervals), signs in
 * and goes online on home, with MyService running as the system runs it, and a passenger of the rider
 * stand-in who books trips near the driver.
 */
public final class OnDuty {
    public static final double LAT = 51.5072, LNG = -0.1276, PICK_LAT = 51.5100, PICK_LNG = -0.1300,
            DROP_LAT = 51.5300, DROP_LNG = -0.1000;
    public final Activity home;
    private final StubServer server;
    private final Backend.Account account;
    private final int passenger;
    private ServiceController<MyService> service;

    public OnDuty(StubServer server, String mobile) {
        this.server = server;
        account = Backend.activeDriver(server, 2, mobile, "Secret12");
        passenger = server.signUpPassenger("Paula", "Rivers", "44", "7" + mobile, "");
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        AppRun.follow(splash, 1000, () -> AppRun.gpsFix(LAT, LNG));
        home = AppRun.home(account);
        AppRun.gpsFix(LAT, LNG);
        AppRun.run(200);
        AppRun.tap(home, R.id.rideLayout);
        waitFor(() -> service != null);
    }

    /** The passenger books a trip from a pickup near the driver; returns its id. */
    public int book(boolean cash) {
        return server.bookTrip(passenger, PICK_LAT, PICK_LNG, "Soho Square", DROP_LAT, DROP_LNG, "Angel Station", cash);
    }

    /** A trip booked, accepted and ended after the given kilometres through the server's trip endpoints, as the trip screen sends them. */
    public int completed(boolean cash, double km) {
        int trip = book(cash);
        Backend.ok("acceptTrip", token(), Backend.json("driverId", account.driverId, "vehicleId", "", "tripId", trip,
                "latitude", PICK_LAT, "longitude", PICK_LNG, "timeArrived", ""));
        for (int status = 8003; status <= 8005; status++) {
            Backend.ok("updateTripStatus", token(), Backend.json("tripId", trip, "typeId", status, "latitude", DROP_LAT,
                    "longitude", DROP_LNG, "timeArrived", "", "reason", "", "distance", status == 8005 ? km : 0));
        }
        return trip;
    }

    /** What the server holds on a trip, as the driver's trip details show it. */
    public JsonObject details(int tripId) {
        return Backend.ok("getTripDetail", token(), Backend.json("tripId", tripId)).getAsJsonObject("tripDetails");
    }

    /** Waits for the trip's card on home and taps Accept; returns the trip screen. */
    public Activity accept(int tripId) {
        View card = home.findViewById(R.id.framebg);
        if (!waitFor(() -> card.getVisibility() == View.VISIBLE)) {
            throw new AssertionError("no offer card for trip " + tripId);
        }
        home.findViewById(R.id.acceptText).performClick();
        return AppRun.follow(home, 1000, () -> { });
    }

    /** Runs the app, and MyService once the app has started it, until the condition holds. */
    public boolean waitFor(BooleanSupplier condition) {
        return AppRun.waitFor(() -> {
            Intent started = shadowOf(AppRun.app()).getNextStartedService();
            if (started != null && service == null) {
                service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
            }
            return condition.getAsBoolean();
        });
    }

    /** The trip's status on the server, as the passenger sees it. */
    public int status(int tripId) {
        return server.trip(tripId).get("tripStatusId").getAsInt();
    }

    /** The app's session token, for reading what the server holds. */
    public String token() {
        return Helper.loadSavedPreferenceString("tokenId", AppRun.app());
    }

    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The app's process ends (the trip screen had stopped) and the driver starts the app again; returns the home screen. */
    public Activity restart() {
        stop();
        service = null;
        AppRun.processRestart();
        Activity splash = AppRun.start(new Intent(AppRun.app(), SplashScreen.class));
        AppRun.allowRequested(splash);
        Activity shown = AppRun.follow(splash, 1000, () -> AppRun.gpsFix(LAT, LNG));
        waitFor(() -> service != null && Cm.mLastLocation != null);
        return shown;
    }
}
