/*
 * Keeps one daily reminder alarm in step with the "dayRemind" preference. On each start it reads
 * the preferences, then either schedules or cancels a broadcast to RequestAlarmReceiver.
 * Scheduling parses the stored "dayRemindValue" time and sets a wake-up alarm at the time derived
 * from it. Cancelling rebuilds the same PendingIntent so that it matches the scheduled one.
 */
package com.nd.sdp.android.syllabus.view.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.syllabus.util.DateUtil2;
import com.nd.sdp.android.syllabus.view.broadcast.RequestAlarmReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.Calendar;

public class StartAlarmService extends Service {

    SharedPreferencesUtil preferences;

    public StartAlarmService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The receiver class, action and request code 554 are the same as in scheduleAlarm, so
     * AlarmManager matches this PendingIntent and removes that alarm.
     */
    private void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, RequestAlarmReceiver.class);
        alarmIntent.setAction("com.nd.sdp.android.syllabus.RequestAlarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 554, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public void scheduleAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        Intent it = new Intent(this, RequestAlarmReceiver.class);
        it.setAction("com.nd.sdp.android.syllabus.RequestAlarm");
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 554 /*requestCode*/, it, PendingIntent.FLAG_IMMUTABLE /*flag*/);

        // Stored as "x#hour#step" or "hour#step", where step counts 5-minute units
        String itemTimeRemains = preferences.getString("dayRemindValue", "0#19#0");
        String[] parts = itemTimeRemains.split("#");
        // A value without "#" gives one part, and no alarm is set.
        if(parts.length < 2){
            return;
        }

        int hour = 0, minute = 0;
        // For example, "0#19#0" gives hour 19 and minute 0, and "8#3" gives hour 8 and minute 15.
        // More than three parts leaves both at 0. A part that is not a number makes
        // Integer.valueOf throw.
        if(parts.length == 3) {
            hour = Integer.valueOf(parts[1]);
            minute = Integer.valueOf(parts[2]) * 5;
        } else if(parts.length == 2) {
            hour = Integer.valueOf(parts[0]);
            minute = Integer.valueOf(parts[1]) * 5;
        }

        Calendar d = Calendar.getInstance();
        // The Calendar returned here supplies the trigger time.
        d = DateUtil2.setTimeToNextOccurrence(d, hour, minute);

        Log.d("AlarmService", d.toString());

        // A one-shot alarm on wall-clock time that wakes the device and replaces any earlier alarm
        // with the same PendingIntent.
        alarmManager.set(AlarmManager.RTC_WAKEUP, d.getTimeInMillis(), pIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This must be assigned before scheduleAlarm, because that method reads "dayRemindValue"
        // through this field.
        preferences = new SharedPreferencesUtil(this, "sdp_syllabus");
        if(preferences.getBoolean("dayRemind", false)){
            scheduleAlarm(this);
        } else {
            cancelAlarm(this);
        }
        // Asks the system to restart the service if it is killed.
        return START_STICKY;
    }
}
