/*
 * Receives push messages, turns the payload into a title and body, and posts a system notification
 * that opens MainActivity when tapped, unless notifications are switched off in saved preferences.
 * onMessageReceived parses the data, checks the "notificationId" preference and passes the text to
 * addNotification. addNotification builds the notification on the channel that suits the Android
 * version. onNewToken stores each new registration token in private preferences.
 */
package com.lanbevia.driver.FirebaseFiles;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;

import java.util.Date;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "MyFirebaseMsgService";
    String checkNotification;

    /**
     * Expects data key "message" to hold a JSON string with "title" and "body". If parsing fails,
     * the raw string (empty when the key is missing) becomes the title and the body stays empty.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        System.out.println("FirbaseMessage  "+remoteMessage.getData());

        JSONObject messageJson = null;

        String notificationTitle=Cm.enterEmptyIfNull(remoteMessage.getData().get("message"));
        String notificationBody="";
        try
        {
            // Example: {"title":"Trip","body":"New ride"} gives the title "Trip" and the body "New
            // ride". A key missing from valid JSON yields an empty string from optString.
            messageJson = new JSONObject(notificationTitle);
            notificationBody = messageJson.optString("body");

            notificationTitle = messageJson.optString("title");
            System.out.println("Body is"+notificationBody);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



        checkNotification= Helper.loadSavedPreferenceString("notificationId",getApplication());
        // Only a stored value of exactly "false" suppresses the notification; any other value
        // shows it.
        if (!checkNotification.equals("false"))
        {
            addNotification(notificationTitle,notificationBody);
        }
    }
    // LoginPage reads this token and sends it with the login.
    @Override
    public void onNewToken(String token)
    {
        // Each new token overwrites the previous value under "regId" in the "ah_firebase"
        // preferences file.
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
    }

    private void addNotification(String title, String body)
    {

            Intent intent = new Intent(this, MainActivity.class);


        System.out.println("Body to show is "+body);

            String channelId; // channel the notification is posted to

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                channelId = Cm.createChannel(this); // API 26+ needs a created notification channel
            else
                channelId = Constant.NOTI_CHANNEL_NAME; // send any string

            // A message with only a body still gets a visible title, because the body is reused as
            // the title.
            if(title.isEmpty())
                title=body;

            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap bigImage = BitmapFactory.decodeResource(getResources(),  R.mipmap.ic_launcher);
            // BigTextStyle lets a long body expand past the single line that setContentText shows
            // when collapsed.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(body);

            NotificationCompat.Builder notificationBuilder =  new NotificationCompat.Builder(this, channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setContentTitle(title)
                .setSound(defaultSoundUri)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setContentText(body);

            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent, which is updated to the latest intent each time.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));


            NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Date nowDate = new Date();
            // Casting keeps only the low 32 bits of the millisecond time, so the id may be
            // negative. Messages that arrive in different milliseconds get different ids, so each
            // notification is added rather than replacing the previous one.
            int currentTime = (int) nowDate.getTime();
            notificationManager.notify(currentTime, notificationBuilder.build());
    }
}
