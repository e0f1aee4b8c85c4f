/*
 * On each broadcast, registers the reminder channel and posts one notification that is dismissed
 * when it is tapped.
 */
package com.prilelia.ashura;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Started by the daily alarm that AlarmCalss sets: posts the reminder, which opens MainActivity
 * with "pos" 0 so the reader opens on top of it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "daily_reminder";
    /**
     * With a fixed id, a new reminder replaces an earlier one that is still showing.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering the channel on every broadcast is harmless, since creating a channel with an
        // existing id does not add a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                NotificationManager.IMPORTANCE_DEFAULT));

        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("pos", 0);
        // A receiver's context needs NEW_TASK to start an activity, and CLEAR_TOP closes any
        // screens above a running MainActivity so that it is reused.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Recent Android versions require FLAG_IMMUTABLE on PendingIntents, and
        // FLAG_UPDATE_CURRENT keeps the extras of an existing PendingIntent current.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for today's reading")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
