/*
 * Robolectric tests check the points list screen reached from the earnings hub against a local
 * stub server. Rows cover a wallet change and a referral bonus, a range with no entries, and
 * paging when the end of the list is reached offline. Each test starts the server on port 8086 and
 * stops it afterwards. The paging test signs up eleven referred passengers, so the first load
 * shows ten and the eleventh arrives only on a later scroll.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkEarningsTest {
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
    public void pointsListShowsWalletChangeAndReferralThenAnEmptyRange() {
        TripFixture f = new TripFixture(server, "7700900601").standard();
        NetworkEarnings screen = (NetworkEarnings) TripFixture.open(TripFixture.drawer(f.home(), 1), R.id.networkEarningLayout);
        // The adapter is attached only once the first reply is in, so a null adapter means still
        // loading.
        assertTrue(AppRun.waitFor(() -> screen.levareCashRv.getAdapter() != null));
        assertEquals(2, screen.levareCashRv.getAdapter().getItemCount());
        assertEquals("Change added to Bob's wallet", TripFixture.rowText(screen.levareCashRv, 0, R.id.type));
        // A wallet change is shown with a minus sign and a referral bonus with a plus, each amount
        // with one decimal.
        assertEquals("- £2.5", TripFixture.rowText(screen.levareCashRv, 0, R.id.amount));
        assertEquals(screen.getString(R.string.tripidText) + f.cashTrip, TripFixture.rowText(screen.levareCashRv, 0, R.id.tripId));
        assertEquals("Referral bonus: Bob Ray joined", TripFixture.rowText(screen.levareCashRv, 1, R.id.type));
        assertEquals("+ £5.0", TripFixture.rowText(screen.levareCashRv, 1, R.id.amount));
        // The referral row has no trip, so its trip id view is hidden; findViewByPosition works
        // here only because the row has been laid out.
        assertEquals(View.GONE, screen.levareCashRv.getLayoutManager().findViewByPosition(1).findViewById(R.id.tripId).getVisibility());

        TripFixture.pickRange(screen, TripFixture.day(-10), TripFixture.day(-5));
        assertTrue(AppRun.waitFor(() -> screen.noBookingTxt.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.levareCashRv.getVisibility());
    }

    @Test
    public void endReachedOfflineStopsTheLoaderAndTheNextScrollOnlineLoads() {
        // No standard() here: this driver has no trips, only the referrals signed up below.
        TripFixture f = new TripFixture(server, "7700900602");
        Activity home = f.home();
        // The referral code comes from the preferences saved when the home screen was reached.
        String code = Helper.loadSavedPreferenceString("referralCode", home);
        for (int i = 0; i < 11; i++) {
            // %02d keeps each number distinct, for example i = 7 ends in "07" and i = 10 ends in
            // "10".
            server.signUpPassenger("Rider" + i, "Ray", "44", String.format("77009006%02d", i), code);
        }
        NetworkEarnings screen = (NetworkEarnings) TripFixture.open(TripFixture.drawer(home, 1), R.id.networkEarningLayout);
        RecyclerView list = screen.levareCashRv;
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        // An exact 600-high viewport lets the large scroll reach the end of ten rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline scroll.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        AppRun.run(300);
        // Reaching the end offline must hide the loader even though no page was requested.
        assertEquals(View.GONE, screen.loaderRl.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolls back before scrolling down again, so the end of the list is reached anew once
        // the connection is back.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11));
    }
}
