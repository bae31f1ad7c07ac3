/*
 * Robolectric tests that feed push messages straight into
 * MyFirebaseMessagingService.onMessageReceived and read the notifications it posts through the
 * shadowed NotificationManager. They cover a JSON message with a title and body, plain text, a
 * JSON message with an empty title, and data with no "message" entry.
 */
package com.lanbevia.driver.FirebaseFiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push message handed to the app by the push host becomes a notification that opens home. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** The push host delivers a data message with this "message" value; returns the notifications shown for it. */
    private static List<Notification> push(String message) {
        // cancelAll clears notifications from an earlier push in the same test, so get(0) is the
        // one just posted.
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // A new service instance is created for each push; the sender id in the builder is
        // arbitrary.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("driver@push").addData("message", message).build());
        return shadowOf(manager).getAllNotifications();
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void messageShowsNotificationThatOpensHome() {
        Notification n = push("{\"title\":\"Payout sent\",\"body\":\"Your weekly payout is on its way\"}").get(0);
        assertEquals("Payout sent", title(n));
        assertEquals("Your weekly payout is on its way", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The tap action must be an intent whose component is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void plainTextBecomesTitleAndEmptyTitleFallsBackToBody() {
        // Text that is not JSON is used whole as the title; with an empty title, the body becomes
        // the title.
        assertEquals("Road closed on the bridge", title(push("Road closed on the bridge").get(0)));
        assertEquals("New fares from Monday", title(push("{\"title\":\"\",\"body\":\"New fares from Monday\"}").get(0)));
    }

    @Test
    public void dataWithoutAMessageEntryStillNotifies() {
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // There is no cancelAll here; the count of exactly 1 relies on Robolectric giving each
        // test a fresh application.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("driver@push").addData("tripId", "1001").build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
