/*
 * Follows a driver's complaint about a trip, starting from the standard fixture's history. The
 * completed cash trip's details open the support form, whose reason spinner fills with six
 * reasons. Submitting with no message is refused with a toast and sends nothing. With the second
 * reason and a message, one mail is recorded with that subject and trip id, and the confirmation
 * dialog's OK closes the form.
 */
package com.lanbevia.driver.Activity.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripSupportTest {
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
    public void supportMailAboutATripIsSentAndAnswered() {
        TripFixture f = new TripFixture(server, "7700900301").standard();
        // The history lists newest first and the cash trip was made first, so it sits in row 2.
        Support support = (Support) TripFixture.open(TripFixture.historyRow(f.history(), 2), R.id.contactSupport);
        // The reasons arrive asynchronously, so the spinner is used only once it holds all six.
        assertTrue(AppRun.waitFor(() -> support.reasonListSpinner.getCount() == 6));
        assertEquals("Fare or payment", support.reasonListSpinner.getSelectedItem());

        AppRun.tap(support, R.id.submit);
        assertTrue(AppRun.waitFor(() -> "Please write your message".equals(ShadowToast.getTextOfLatestToast())));
        // The refused submit must not reach the server at all.
        assertTrue(server.supportMails().isEmpty());

        // Index 1 is the reason whose subject is checked below.
        support.reasonListSpinner.setSelection(1);
        AppRun.type(support, R.id.messageText, "I left my umbrella in the car");
        AppRun.tap(support, R.id.submit);
        // Waits until the server has recorded the mail and a dialog with the message text view is
        // showing.
        assertTrue(AppRun.waitFor(() -> !server.supportMails().isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.appText) != null));
        List<JsonObject> mails = server.supportMails();
        assertEquals("Lost item", mails.get(0).get("subject").getAsString());
        // getAsString reads the id whether the mail JSON holds it as a number or as text.
        assertEquals(String.valueOf(f.cashTrip), mails.get(0).get("tripId").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thank you. Your message was sent to support.london@lanbevia.example as ticket 1",
                ((TextView) dialog.findViewById(R.id.appText)).getText().toString());
        dialog.findViewById(R.id.okText).performClick();
        assertTrue(support.isFinishing());
    }
}
