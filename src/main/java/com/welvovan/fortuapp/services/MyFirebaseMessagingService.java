/*
 * Turns incoming push data messages into notifications that open an activity when tapped.
 * onMessageReceived reads the message text, type, sender and event id from the data map and hands
 * them to sendNotification, which picks the target activity by type and fills its extras. A chat
 * message whose sender matches the stored "user_chat_id" is only sent on as a local CHAT_MESSAGE
 * broadcast, with no notification. Every other message first fires a local BADGE_COUNT broadcast
 * and then posts a notification.
 */
package com.welvovan.fortuapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Values expected under the "NotificationType" data key. sendNotification compares them with
     * equals, so the pushed string must match exactly; for example "1" does not match "11".
     */
    public static final String NOTIFICATION_TYPE_NEW_DATE="1";
    public static final String NOTIFICATION_TYPE_DATE_APPROVAL="2";
    public static final String NOTIFICATION_TYPE_CHAT_MESSAGE="3";
    public static final String NOTIFICATION_TYPE_DATE_EXPIRE_SOON="5";
    public static final String NOTIFICATION_TYPE_POST_DATE="6";

    public static final String NOTIFICATION_TYPE_DATE_INVITE="11";
    public static final String NOTIFICATION_TYPE_NEW_DATE_POST="12";




    /**
     * Action strings for the in-process LocalBroadcastManager broadcasts sent by sendNotification;
     * they are never compared with NotificationType.
     */
    public static final String NOTIFICATION_TYPE_CHAT_RESPONSE="CHAT_MESSAGE";
    public static final String NOTIFICATION_TYPE_BADGE_COUNT="BADGE_COUNT";

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        Log.d(TAG, "From: " + remoteMessage.getFrom()+":::"+remoteMessage.getData()+":::"+remoteMessage.toString());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().toString());
        // Every field comes from the data map, and a missing key yields null. A null message is
        // passed on unchanged as the notification text.
        String message= remoteMessage.getData().get("Message");
        String notificationType = remoteMessage.getData().get("NotificationType");

        String senderId = null;

            // Chat pushes name the sender as SenderUserId and other types use UserId, so this
            // fallback lets one variable serve both. It stays null if neither key is present.
            senderId= remoteMessage.getData().get("SenderUserId");
                if (senderId == null)
                {
                     senderId = remoteMessage.getData().get("UserId");
                }

        String messageType ;
        // A null type becomes the empty string, so the equals chain in sendNotification cannot
        // throw; the empty string matches no constant and falls through to the splash-screen
        // branch.
        if (notificationType==null)
        {
            messageType =  "";
        }
        else
        {
            messageType =  notificationType;
        }

        // EventId may be absent; it is then put into the intent extras as null.
        String eventID =remoteMessage.getData().get("EventId");
        sendNotification(messageType,message,senderId,eventID,remoteMessage.getData());
    }

    /**
     * Keeps the device's push token where sign-in and sign-up read it as their DeviceId.
     */
    @Override
    public void onNewToken(String token)
    {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("gcmtoken", token).apply();
    }


    /**
     * Order matters here: the chat early return comes before the badge broadcast, so a chat
     * message from the matching sender neither updates the badge nor shows a notification.
     */
    private void sendNotification(String messageType,String messageBody,String senderId,String eventID,Map<String,String> remoteData)
    {
        Intent intent;
        if (messageType.equals(NOTIFICATION_TYPE_CHAT_MESSAGE))
            {

                SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // Compares the stored "user_chat_id" (empty by default) with the sender. A
                        // null senderId never matches, so such a message takes the notification
                        // path.
                        if (mPreferences.getString("user_chat_id","").equals(senderId))
                  {
                      Intent intentChat = new Intent(NOTIFICATION_TYPE_CHAT_RESPONSE);
                      intentChat.putExtra("pushtype",messageType);
                      LocalBroadcastManager.getInstance(this).sendBroadcast(intentChat);
                           return;
                  }
                else
                {
                    intent= new Intent(this, ChatActivity.class);
                    // A missing Firstname or Lastname shows up as the text "null", because string
                    // concatenation turns null into "null".
                    intent.putExtra("userName", remoteData.get("Firstname") +" "+  remoteData.get("Lastname") );
                    intent.putExtra("profileImage",   remoteData.get("ProfileImage"));
                    intent.putExtra("userId", senderId);
                    intent.putExtra("eventId",eventID);
                }

             }
        else if (messageType.equals(NOTIFICATION_TYPE_DATE_APPROVAL))
           {
                // Approval reads the user's id, names, picture and event title straight from the
                // data map rather than from senderId, and also passes the message body.
                intent=  new Intent(this, HomeActivity.class);
                intent.putExtra("userId", remoteData.get("UserId"));
                intent.putExtra("fName", remoteData.get("Firstname"));
                intent.putExtra("lName", remoteData.get("Lastname"));
                intent.putExtra("eventId",eventID);
                intent.putExtra("eventName",  remoteData.get("EventTitle"));
                intent.putExtra("userPic",  remoteData.get("ProfileImage"));
                intent.putExtra("message",  messageBody);
            }

        else if (messageType.equals(NOTIFICATION_TYPE_DATE_EXPIRE_SOON))
           {
            // The expiring, new-date and new-date-post types all open DateDetailActivity with the
            // same userId and eventId extras.
            intent=  new Intent(this, DateDetailActivity.class);
            intent.putExtra("userId", senderId);
            intent.putExtra("eventId",eventID);

           }
        else if (messageType.equals(NOTIFICATION_TYPE_NEW_DATE))
           {

            intent=  new Intent(this, DateDetailActivity.class);
            intent.putExtra("userId", senderId);
            intent.putExtra("eventId",eventID);
           }
        else if (messageType.equals(NOTIFICATION_TYPE_NEW_DATE_POST))
           {
            intent =  new Intent(this, DateDetailActivity.class);
            intent.putExtra("userId", senderId);
            intent.putExtra("eventId",eventID);

           }
        else if (messageType.equals(NOTIFICATION_TYPE_DATE_INVITE))
           {

            // The invite and post-date types get no extras beyond the type and notification flag
            // added after the branch.
            intent =  new Intent(this, HomeActivity.class);
           }

        else if (messageType.equals(NOTIFICATION_TYPE_POST_DATE))
           {
            intent=  new Intent(this, PostDateActivity.class);
           }
        else
           {

            // Unknown or empty types open the splash screen, still passing userId and eventId.
            intent=  new Intent(this, SplashActivity.class);
            intent.putExtra("userId", senderId);
            intent.putExtra("eventId",eventID);

           }





        // Fires for every message that gets this far, including chat messages from other senders,
        // before the notification is built.
        Intent badgeIntent = new Intent(NOTIFICATION_TYPE_BADGE_COUNT);
        badgeIntent.putExtra("pushtype",messageType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(badgeIntent);

        // These are added after the branch so every target activity gets them; ChatActivity reads
        // isFromNotification to decide where Back goes.
        intent.putExtra("type",messageType);
        intent.putExtra("isFromNotification",true);

        // NEW_TASK lets the activity start from outside an existing task; CLEAR_TOP removes any
        // activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Truncating the millisecond clock to int gives a near-unique id, so notifications stack
        // instead of replacing each other; as the request code it gives each one its own extras.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification once it is tapped; BigTextStyle shows long
        // message text in full when the notification is expanded.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_push_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());


    }
}
