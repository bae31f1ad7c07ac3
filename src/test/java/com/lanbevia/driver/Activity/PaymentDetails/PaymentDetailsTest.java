/*
 * Robolectric tests check the bank details screen reached from the profile against a local stub
 * server. The fields start locked, edit unlocks them, and saving locks them again once the reply
 * comes. Reopening the screen reloads what was saved, and each missing field is refused with its
 * own toast. open waits for the loading dialog, so the fields hold the server's values when the
 * test reads them.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lanbevia.driver.Activity.TripHistory.TripFixture;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The profile's payment link opens the bank details, loaded. */
    private static PaymentDetails open(Activity profile) {
        PaymentDetails screen = (PaymentDetails) TripFixture.open(profile, R.id.payment);
        AppRun.waitFor(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    /**
     * Fills all four fields with valid values; the validation test then empties one of them each
     * round.
     */
    private static void fill(PaymentDetails screen) {
        screen.bankInfo.setText("Lanbevia Bank");
        screen.aacountName.setText("Dana Reed");
        screen.sortName.setText("12-34-56");
        screen.aacountNo.setText("12345678");
    }

    @Test
    public void bankDetailsAreSavedFromTheProfileAndLock() {
        Activity profile = TripFixture.drawer(new TripFixture(server, "7700900801").home(), 8);
        PaymentDetails screen = open(profile);
        // A new driver has no saved details, so the fields start disabled and empty.
        assertFalse(screen.bankInfo.isEnabled());
        assertEquals("", screen.bankInfo.getText().toString());
        AppRun.tap(screen, R.id.edit);
        // Edit unlocks the fields and shows the save control.
        assertTrue(screen.bankInfo.isEnabled());
        assertEquals(View.VISIBLE, screen.right.getVisibility());
        fill(screen);
        AppRun.tap(screen, R.id.right);
        // Saving waits on the server, so the lock is awaited rather than checked at once.
        assertTrue(AppRun.waitFor(() -> !screen.bankInfo.isEnabled()));
        assertEquals(View.VISIBLE, screen.edit.getVisibility());
        assertEquals(View.GONE, screen.right.getVisibility());

        AppRun.tap(screen, R.id.back);
        // Reopened from the same profile screen, so the values shown come from a fresh load.
        PaymentDetails again = open(profile);
        assertEquals("Lanbevia Bank", again.bankInfo.getText().toString());
        assertEquals("12-34-56", again.sortName.getText().toString());
        assertEquals("12345678", again.aacountNo.getText().toString());
    }

    @Test
    public void eachMissingFieldIsRefusedWithItsToast() {
        TripFixture f = new TripFixture(server, "7700900802");
        PaymentDetails screen = open(TripFixture.drawer(f.home(), 8));
        AppRun.tap(screen, R.id.edit);
        // Fields and names are paired by index, and each name is the one the toast for that field
        // must show.
        EditText[] fields = {screen.bankInfo, screen.aacountName, screen.sortName, screen.aacountNo};
        String[] names = {"Bank Name", "Account Holder Name", "Sort Code", "Account Number"};
        for (int i = 0; i < fields.length; i++) {
            // Refilled each round so that only field i is empty when save is tapped.
            fill(screen);
            fields[i].setText("");
            AppRun.tap(screen, R.id.right);
            assertEquals("Please Enter " + names[i], ShadowToast.getTextOfLatestToast());
            // A refused save stays in edit mode.
            assertTrue(screen.bankInfo.isEnabled());
        }
        // Asks the server directly with the saved token, to prove that no refused attempt stored
        // anything.
        String token = Helper.loadSavedPreferenceString("tokenId", AppRun.app());
        assertEquals(0, Backend.ok("getDriverBankDetails", token, Backend.json("driverId", String.valueOf(f.account.driverId)))
                .getAsJsonArray("details").size());
    }
}
