/*
 * Robolectric tests cover the steps after login against a local stub server: picking a vehicle,
 * then services, then reaching home. They also check that a restart through the splash screen
 * resumes the saved step, and that a session whose driver has no vehicle is logged out. restart
 * runs the app's start as a launch does and returns the screen it routes to, giving a location fix
 * along the way. row waits for a list to fill, lays it out and reads a text from its first row.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.ServiceType.ChooseServiceType;
import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Choosing the vehicle and then the services after login, and the saved step on a restart. */
@RunWith(RobolectricTestRunner.class)
public class SelectVehicleTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        AppRun.allowPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's start as the launcher runs it; returns the screen it routes to. */
    private static Activity restart() {
        // The fix is supplied while following from the splash screen, so routing does not wait on
        // location.
        return AppRun.follow(AppRun.start(new Intent(AppRun.app(), SplashScreen.class)), 1000, () -> AppRun.gpsFix(51.5072, -0.1276));
    }

    private static String row(Activity screen, int list, int text) {
        RecyclerView rows = screen.findViewById(list);
        AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Zero is an unspecified measure spec, so the list sizes itself before the fixed layout
        // below.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        // Only row 0 is read, and findViewByPosition needs the layout above to have created it.
        return ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(text)).getText().toString();
    }

    @Test
    public void driverPicksVehicleThenServicesAndReachesHome() {
        Backend.Account a = Backend.activeDriver(server, 2, "7700900101", "secret1");
        Activity vehicles = AppRun.signIn(a);
        assertTrue(vehicles instanceof SelectVehicle);
        assertEquals("Toyota Prius (LB0101)", row(vehicles, R.id.vehicleList, R.id.vehicleName));
        // The vehicle list is also stored in the local database, including fields the row does not
        // show, such as color.
        assertEquals("Silver", new DbHelper(AppRun.app()).getVehicleListFromTable().get(0).getColor());
        AppRun.tap(vehicles, R.id.continueText);
        // Continue with no vehicle picked is refused with a toast and stays on the screen.
        assertEquals(AppRun.app().getString(R.string.selectVehicleText), ShadowToast.getTextOfLatestToast());

        AppRun.tapRow(vehicles.findViewById(R.id.vehicleList), 0);
        // Clicked directly, and the next screen is then taken with follow.
        vehicles.findViewById(R.id.continueText).performClick();
        Activity services = AppRun.follow(vehicles, 1000, () -> { });
        assertTrue(services instanceof ChooseServiceType);
        assertEquals("Standard", row(services, R.id.serviceTypeList, R.id.vehicleType));
        AppRun.tap(services, R.id.continueText);
        // The services step refuses an empty choice in the same way.
        assertEquals(AppRun.app().getString(R.string.selectServiceValidation), ShadowToast.getTextOfLatestToast());

        AppRun.tapRow(services.findViewById(R.id.serviceTypeList), 0);
        services.findViewById(R.id.continueText).performClick();
        assertTrue(AppRun.follow(services, 1000, () -> { }) instanceof MainActivity);
        // The chosen service is saved on the server for this driver as a one-element list.
        assertEquals("[1]", server.driver(a.driverId).get("services").toString());
    }

    @Test
    public void restartReturnsToTheSavedStep() {
        Backend.Account a = Backend.activeDriver(server, 2, "7700900102", "secret1");
        AppRun.signIn(a);
        // Sign-in stops at the vehicle step, so a restart returns there.
        Activity vehicles = restart();
        assertTrue(vehicles instanceof SelectVehicle);
        AppRun.tapRow(vehicles.findViewById(R.id.vehicleList), 0);
        vehicles.findViewById(R.id.continueText).performClick();
        // Completing the vehicle step saves the next step, which the restart below resumes.
        AppRun.follow(vehicles, 1000, () -> { });

        Activity services = restart();
        assertTrue(services instanceof ChooseServiceType);
        assertEquals("Standard", row(services, R.id.serviceTypeList, R.id.vehicleType));
        AppRun.tapRow(services.findViewById(R.id.serviceTypeList), 0);
        services.findViewById(R.id.continueText).performClick();
        AppRun.follow(services, 1000, () -> { });
        // Once both steps are done, a restart goes straight to home.
        assertTrue(restart() instanceof MainActivity);
    }

    /** A saved step of the vehicle choice with a session, while the server has no vehicle for the driver. */
    @Test
    public void driverWithoutVehicleIsLoggedOut() {
        // A verified driver has no vehicle on the server, and the session preferences are then set
        // by hand, as a login would set them.
        Backend.Account a = Backend.verifiedDriver(server, 2, "7700900103", "secret1");
        Helper.savePreferenceString("tokenId", a.token, AppRun.app());
        Helper.savePreferenceInteger("driverId", a.driverId, AppRun.app());
        Helper.savePreferenceString("LoggedIn", "LoggedIn", AppRun.app());
        assertTrue(restart() instanceof LoginPage);
        assertEquals(AppRun.app().getString(R.string.noVehiclesAvailable), ShadowToast.getTextOfLatestToast());
        // Logging out clears the saved token.
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
    }
}
