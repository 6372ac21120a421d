/*
 * Receives Firebase Cloud Messaging data messages and token refreshes for the app. Incoming data
 * maps go to sendNotification, which reads the "title", "type", "user_id" and "body" keys, sets
 * stored flags that ask for weekly or tournament places to be rechecked, and posts a notification
 * that opens MenuActivity only when the message's user_id matches the current user. A new token is
 * sent to the server when a known user with a stored token exists; otherwise it is saved through
 * SaveDataHelper for later. When the app's task is removed, an alarm is set to start this service
 * again.
 */
package com.cyvitia.crossword.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        ALog.print("!!! message recieved " + remoteMessage.getData(), 13);

        // Both branches build the notification from the same data map; only messages with five or
        // fewer data entries are also passed to the superclass handler first. Exceptions are
        // swallowed, so a malformed message shows nothing.
        if (remoteMessage.getData().size() > 5) {
            //Calling method to generate notification
            try {
                sendNotification(remoteMessage.getData());
            } catch (Exception e) {

            }
        } else {
            super.onMessageReceived(remoteMessage);
            try {
                sendNotification(remoteMessage.getData());
            } catch (Exception e) {

            }
        }

    }

    /**
     * Called when a new FCM token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // The new token is never sent directly from here; sendRegistrationToServer decides whether
        // to post it now or keep it.
        sendRegistrationToServer(token);
    }

    /**
     * Sends the token to the server if a user with a stored token is known,
     * otherwise stores the token for later.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Picks the Facebook user id when it is zero or more and the profile id is not
        // "default_user_new_new", otherwise the guest id, and turns it into a string. For example,
        // a Facebook id of 42 with any other profile gives "42", while a Facebook id of -1 falls
        // back to the guest id.
        String userId = "" + (SaveDataHelper.getFbUserId(getApplicationContext()) >= 0 && !SaveDataHelper.getProfileID(getApplicationContext()).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(getApplicationContext()) : SaveDataHelper.getGuestUserId(getApplicationContext()));
        // Posts only for a real user id (not "0" or "-1") that already has a non-empty stored
        // token; in every other case the token is kept with setLastToken.
        if(!userId.equals("0") && !userId.equals("-1") && SaveDataHelper.getToken(getApplicationContext(), userId).length() != 0) {
            try {
                // The token is recorded as sent before the request is made, so a request that
                // fails afterwards still leaves it marked as sent.
                SaveDataHelper.setLastTokenWasSend(getApplicationContext(), token);
                new RequestsHelper(getApplicationContext())
                        .postUserTokenNotification(token, userId);
            } catch (Exception e) {
            }
        } else {
            SaveDataHelper.setLastToken(getApplicationContext(), token);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(Map<String, String> messageBody) {
        try {
            ALog.print("!!! sendNotification 1 ", 12);
            String title = messageBody.get("title");
            String NotificationType = messageBody.get("type");
            String user_id = messageBody.get("user_id");
            String body = messageBody.get("body");

            ALog.print("!!! sendNotification 2 " + title, 12);
            ALog.print("!!! sendNotification 3 " + NotificationType, 12);
            ALog.print("!!! sendNotification 4 " + user_id, 12);
            ALog.print("!!! sendNotification 5 " + body, 12);

            Intent intent = new Intent(this, MenuActivity.class);
            // FLAG_IMMUTABLE is added only on API 30 and later; older versions get FLAG_ONE_SHOT
            // alone.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 and the same MenuActivity intent are used for every notification, so
            // all notifications share one PendingIntent slot, and FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    flags);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // On API 26 and later a notification must name a channel, so the "crossword" channel
            // with high importance is registered before any notify call; registering the same
            // channel id again does not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "crossword";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"crossword", NotificationManager.IMPORTANCE_HIGH);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.icon_notify)//a resource for your custom small icon
                        .setContentTitle(title)//the "title" value you sent in your notification
                        .setContentText(body)//the "body" value you sent in your notification
                        .setAutoCancel(true)  //dismisses the notification on click
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);


                // A missing "type" key makes this equals call throw, and the outer catch then ends
                // the method without notifying. Type "2" always sets the weekly-place recheck
                // flag, but the notification is shown only if the current user id, as a string,
                // equals the message's user_id.
                if(NotificationType.equals("2")) {
                    SaveDataHelper.setNeedCheckWeklyPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(3, notificationBuilder.build());
                    }
                }

                // Types "4", "5" and "6" each store the "getDailyPlace" request time as ten
                // minutes (600000 ms) before now and set the tournament-place recheck flag; they
                // differ only in notification id (41, 42, 43). A fixed id per type means a newer
                // message of the same type replaces the earlier notification. Any other type sets
                // nothing and shows nothing.
                if(NotificationType.equals("4")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(41, notificationBuilder.build());
                    }
                }

                if(NotificationType.equals("5")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(42, notificationBuilder.build());
                    }
                }

                if(NotificationType.equals("6")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(43, notificationBuilder.build());
                    }
                }

            } else {
                // Before API 26 the builder is created without a channel and no channel is
                // registered. The type handling below repeats the channel branch exactly, so
                // changes to either branch must be copied to the other.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.icon_notify)//a resource for your custom small icon
                        .setContentTitle(title)//the "title" value you sent in your notification
                        .setContentText(body)//the "body" value you sent in your notification
                        .setAutoCancel(true)  //dismisses the notification on click
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

                if(NotificationType.equals("2")) {
                    SaveDataHelper.setNeedCheckWeklyPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(3, notificationBuilder.build());
                    }
                }

                if(NotificationType.equals("4")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(41, notificationBuilder.build());
                    }
                }

                if(NotificationType.equals("5")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(42, notificationBuilder.build());
                    }
                }

                if(NotificationType.equals("6")) {
                    SaveDataHelper.setLastRequestUserTime(getApplicationContext(), System.currentTimeMillis() - 600000L, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(getApplicationContext(), true);

                    if(("" + Utils.getUserId(getApplicationContext())).equals(user_id)) {
                        notificationManager.notify(43, notificationBuilder.build());
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    private void handleNow() {
    }

    /**
     * Runs when the user removes the app's task from recents, and asks the system to start this
     * service again.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

        // schedule again
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1001, new Intent(getApplicationContext(), MyFirebaseMessagingService.class),
                flags);

        AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent uses request code 1001 for the service intent. ELAPSED_REALTIME_WAKEUP
        // measures time since boot, and the trigger value is 1000 ms on that clock.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, restartServicePI);
    }
}
