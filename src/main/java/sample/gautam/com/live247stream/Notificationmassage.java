/*
 * Turns a broadcast about a starting show into a system notification that opens MainActivity when
 * tapped. onReceive reads the show name and a notification id from the intent extras.
 * showNotification then builds a notification with the app title, the default sound and
 * auto-cancel, and posts it under that id.
 */
package sample.gautam.com.live247stream;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

public class Notificationmassage extends BroadcastReceiver{
    int mCounter = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values come from getExtras; a missing "id" reads as 0.
        String name=intent.getExtras().getString("showName");
        showNotification(context, name, intent.getExtras().getInt("id"));
    }
    private void showNotification(Context context, String showName, int notificationId) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP finishes
        // the activities above an existing MainActivity so it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 is shared by every call, so all of these notifications resolve to the
        // same PendingIntent, which FLAG_UPDATE_CURRENT keeps valid for the earlier ones.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder builder =
                new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText( showName+" is started. Click to Watch")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setSound(alarmSound);

        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d("execute", String.valueOf(notificationId));
        // Posting with an id that is already showing replaces that notification, so broadcasts
        // with the same id keep one entry.
        mNotificationManager.notify(notificationId, builder.build());
        Log.d("execute","no");
    }
}
