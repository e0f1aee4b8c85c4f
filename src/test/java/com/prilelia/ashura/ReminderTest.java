/*
 * Follows the daily reminder end to end. The splash screen schedules the alarm, firing the alarm
 * posts a notification, and the notification's intent opens the main screen, which passes position
 * 0 on to the reader. Turning the stored alarm setting off makes the next splash cancel it.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void splashSchedulesOneDailyAlarmWhoseNotificationOpensTheReader() {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the splash twice still leaves exactly one alarm, so scheduling adds no
        // duplicate; that alarm repeats once a day.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing delivers the alarm's intent, and idling lets the receiver post the notification.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Attaches FacebookInitProvider before MainActivity is built from the notification's
        // intent.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // The main screen forwards straight to the reader, on text position 0.
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(SurahActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("pos", -1));

        // With the stored alarm setting at 0, the next splash removes the scheduled alarm.
        new SettingsSharedPrefrences(context).setAlarm(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
