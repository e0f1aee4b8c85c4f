package com.prilelia.ashura;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules and cancels the daily reminder. Both use the same PendingIntent to AlarmReceiver, so
 * setting again replaces the alarm and cancelling removes it.
 */
public class AlarmCalss {
    /**
     * Hour of the day, on the device's clock, at which the reminder fires.
     */
    static final int REMINDER_HOUR = 9;

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmCalss(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Repeats every day from the next REMINDER_HOUR o'clock.
     */
    public void setAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminderIntent());
    }

    public void cancelAlarm() {
        alarmManager.cancel(reminderIntent());
    }

    private PendingIntent reminderIntent() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
