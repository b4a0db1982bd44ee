/*
 * Turns each incoming Firebase data message into a launcher badge update and a system notification
 * that opens PushActivity. On every message, a badge counter kept in SharedPreferences is raised
 * by one and broadcast to the launcher. Then the notification is built from the message's "title",
 * "message", "moveTo" and "url" data keys. On Android O and later it is posted to the MESSAGE
 * channel; createChannel must have set that channel up beforehand, because the platform does not
 * show notifications posted to a channel that does not exist.
 */
package com.zaldetia.mycheckup.components.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.StringDef;
import android.support.v4.app.NotificationCompat;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.splash.PushActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class MCFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Serves as both the ID and the display name of the channel group.
     */
    private static String GROUP_NC_NOTI = "알림 유형";
    public MCFirebaseMessagingService() {}
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The badge is updated before the notification is posted, whichever SDK branch runs.
        sendBadge();
        // Android O and later post through the channel overload with ID 1; older versions use the
        // compat builder with ID 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            sendNotification(this, 1, Channel.MESSAGE, remoteMessage);
        else
            sendNotification(remoteMessage);
    }

    private void sendBadge(){
        // Must come first, so that getBadgeCount below reads the count that was just raised. For
        // example, a stored 2 is written as 3, and 3 is broadcast.
        addBadgeCount();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", getBadgeCount());
        intent.putExtra("badge_count_package_name", getPackageName());
        // This can be null if no launcher activity of this package is found.
        intent.putExtra("badge_count_class_name", getLauncherClassName());
        sendBroadcast(intent);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // If a key is missing from the data payload, its value is null and passes on as a null
        // extra.
        String moveTo = remoteMessage.getData().get("moveTo");
        String url = remoteMessage.getData().get("url");
        UserDefine.LOG("PUSH","moveTo : " + moveTo);
        UserDefine.LOG("PUSH","url : " + url);
        Intent intent = new Intent(this, PushActivity.class);
        intent.putExtra("moveTo", moveTo);
        intent.putExtra("moveToUrl", url);
        // 상단에 이미 Activity task가 존재한다면, 해당 Activity까지 모든 Activity를 제거하고 지정한 Activity를 호출함.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. A tap therefore opens the latest push's moveTo and url.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 replaces any earlier notification, so only the newest push stays visible.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * The Intent and PendingIntent are built on the service itself, while the builder and
     * NotificationManager use the given context.
     */
    public void sendNotification(Context context, int notiId, @Channel String chId, RemoteMessage remoteMessage) {
        String moveTo = remoteMessage.getData().get("moveTo");
        String url = remoteMessage.getData().get("url");
        UserDefine.LOG("PUSH","moveTo : " + moveTo);
        UserDefine.LOG("PUSH","url : " + url);
        Intent intent = new Intent(this, PushActivity.class);
        intent.putExtra("moveTo", moveTo);
        intent.putExtra("moveToUrl", url);
        // 상단에 이미 Activity task가 존재한다면, 해당 Activity까지 모든 Activity를 제거하고 지정한 Activity를 호출함.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Below Android O this method builds the intent but posts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, chId)
                    .setContentTitle(remoteMessage.getData().get("title"))
                    .setContentText(remoteMessage.getData().get("message"))
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);

            // The fixed notiId makes a newer message replace the one shown before it.
            getManager(context).notify(notiId, builder.build());
        }
    }

    /**
     * The group has to exist before the channel is assigned to it. Calling this again with the
     * same IDs registers the same group and channel instead of adding new ones.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create androidO channels group
            NotificationChannelGroup notificationChannelGroupNoti = new NotificationChannelGroup(GROUP_NC_NOTI, GROUP_NC_NOTI);

            getManager(context).createNotificationChannelGroup(notificationChannelGroupNoti);

            // create androidO channels

            NotificationChannel channelNoti = new NotificationChannel(Channel.MESSAGE, context.getString(R.string.notification_channel_message_title), NotificationManager.IMPORTANCE_DEFAULT);
            channelNoti.setGroup(GROUP_NC_NOTI);
            channelNoti.setLightColor(Color.GREEN);
            channelNoti.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            getManager(context).createNotificationChannel(channelNoti);
        }
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Scans every launcher activity and returns the name of the first one whose package matches
     * this app, ignoring case.
     */
    private String getLauncherClassName() {

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager pm = getApplicationContext().getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {

            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;

            if (pkgName.equalsIgnoreCase(getPackageName())) {

                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * Reads the current value and writes it back plus one. apply() updates the in-memory
     * preferences at once, so an immediate read sees the new count.
     */
    private void addBadgeCount() {
        SharedPreferences pref = getSharedPreferences("mc_shared_preferense", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("badge_count", getBadgeCount()+1);
        editor.apply();
    }

    /**
     * Must use the same file name and key as addBadgeCount. The count is 0 when it has never been
     * stored.
     */
    private int getBadgeCount() {
        SharedPreferences pref = getSharedPreferences("mc_shared_preferense", Context.MODE_PRIVATE);
        return pref.getInt("badge_count", 0);
    }

    /**
     * Lets lint check that the channel argument is one of the listed constants.
     */
    @StringDef(value = {
            Channel.MESSAGE,
    })
    public @interface Channel {
        // Used as the channel ID both when the channel is created and when notifications are
        // posted to it.
        String MESSAGE = "message";
    }
}
