/*
 * Checks the payout history screen against a local stub server, for a driver built with the
 * standard trip fixture: the four totals and the set of entries.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayoutHistoryTest {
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
    public void payoutHistoryShowsTotalsAndEntries() {
        TripFixture f = new TripFixture(server, "7700900701").standard();
        PayoutHistory screen = (PayoutHistory) TripFixture.open(TripFixture.drawer(f.home(), 1), R.id.payoutHistory);
        // The adapter is set once the reply arrives, so the test waits for it before reading
        // totals.
        assertTrue(AppRun.waitFor(() -> screen.tripPayoutHistory.getAdapter() != null));
        assertEquals("£15.0", screen.creditBalance.getText().toString());
        assertEquals("£4.0", screen.debitBalance.getText().toString());
        assertEquals("£0.0", screen.lastweekPayout.getText().toString());
        // Credits 10.0 + 5.0 = 15.0 and debits 1.5 + 2.5 = 4.0, so the balance is 15.0 - 4.0 =
        // 11.0.
        assertEquals("£11.0", screen.accountBalance.getText().toString());
        // A set compares type with amount while ignoring row order.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < screen.tripPayoutHistory.getAdapter().getItemCount(); i++) {
            rows.add(TripFixture.rowText(screen.tripPayoutHistory, i, R.id.type) + " " + TripFixture.rowText(screen.tripPayoutHistory, i, R.id.amount));
        }
        assertEquals(Set.of("Card trip earning £10.0", "Commission on cash trip - £1.5", "Change added to Bob's wallet - £2.5",
                "Referral bonus: Bob Ray joined £5.0"), rows);
    }
}
