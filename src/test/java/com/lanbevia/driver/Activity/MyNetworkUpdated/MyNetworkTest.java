/*
 * Robolectric tests check the network screen, which lists the people who signed up with the
 * driver's referral code. setUp starts the stub server, grants permissions and signs in an active
 * driver, and both tests open the screen from that home screen. The first test adds one driver and
 * ten passengers. It then pages past the first ten while offline and again while online, and
 * checks each member's label and join date. The second test checks the empty panel.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.Fragment.DrawerRow;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyNetworkTest {
    private StubServer server;
    /**
     * The home screen reached in setUp; tests open drawer rows from it and read its saved
     * preferences.
     */
    private Activity main;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        AppRun.allowPermissions();
        main = AppRun.home(Backend.activeDriver(server, 2, "7700900201", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void driverAndPassengersWhoUsedTheCodeShowPageByPage() {
        String code = Helper.loadSavedPreferenceString("referralCode", main);
        // Registers a second driver through the backend with the same code, so the network holds
        // one driver next to the passengers.
        Backend.ok("saveDriverBasicDetails", null, Backend.json("appId", 1, "regionId", 2, "firstName", "Omar", "lastName", "Hale",
                "email", "omar@mail.example", "password", "secret2", "cPassword", "secret2", "mobile", "7700900202",
                "acceptedAgreement", "true", "language", "en", "profilePic", Backend.PICTURE, "referralCode", code));
        // Ten passengers plus the driver make eleven members, one more than the first load shows.
        for (int i = 0; i < 10; i++) {
            // Numbers repeat the digit i, for example i = 3 appends "33", so each one is distinct.
            server.signUpPassenger("Rider" + i, "Ray", "44", "77009003" + i + i, code);
        }

        MyNetwork network = (MyNetwork) DrawerRow.open(main, DrawerRow.NETWORK);
        assertTrue(AppRun.waitFor(() -> network.myNetworkModels.size() == 10));
        assertEquals("55", network.type.getText().toString());
        // The end is first reached with no connection: the loader stops, and the next scroll online loads.
        ConnectivityManager cm = (ConnectivityManager) network.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen see no connection when the end of the list is
        // reached.
        shadowOf(cm).setActiveNetworkInfo(null);
        network.myNetworkList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        network.myNetworkList.layout(0, 0, 720, 600);
        network.myNetworkList.scrollBy(0, 20000);
        AppRun.run(300);
        // The loader must be hidden after the offline attempt, not left spinning.
        assertEquals(View.GONE, network.loaderRl.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolling back first lets the next scroll reach the end again.
        network.myNetworkList.scrollBy(0, -100);
        // Remeasured taller before the online scroll, which must bring the eleventh member.
        network.myNetworkList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        network.myNetworkList.layout(0, 0, 720, 1280);
        network.myNetworkList.scrollBy(0, 20000);
        assertTrue(AppRun.waitFor(() -> network.myNetworkModels.size() == 11));
        // Laid out again after the new member arrives, so its row has a view before the texts are
        // collected.
        network.myNetworkList.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        AppRun.texts(network.myNetworkList, texts);
        // Join dates use two-digit day, short English month and four-digit year, upper-cased to
        // match the rows.
        String joined = "Joined\n  " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)).toUpperCase();
        assertTrue(texts.toString(), texts.toString().contains("Omar Hale\n  Driver\n  " + joined));
        // The leading space before the last name matches any of the passengers whose first names
        // differ.
        assertTrue(texts.toString(), texts.toString().contains(" Ray\n  Passenger\n  " + joined));
        assertEquals(View.GONE, network.noListRl.getVisibility());
    }

    @Test
    public void nobodyJoinedShowsEmptyText() {
        MyNetwork network = (MyNetwork) DrawerRow.open(main, DrawerRow.NETWORK);
        assertTrue(AppRun.waitFor(() -> network.noListRl.getVisibility() == View.VISIBLE));
        // With nobody joined, the list is hidden and the empty panel shown, and the count reads
        // "0".
        assertEquals(View.GONE, network.myNetworkList.getVisibility());
        assertEquals("0", network.type.getText().toString());
    }
}
