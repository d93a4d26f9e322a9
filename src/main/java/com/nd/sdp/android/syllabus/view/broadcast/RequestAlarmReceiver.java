/*
 * Reminder alarm handler that looks up tomorrow's entry, keyed "remindDay:" plus the date, in the
 * "sdp_syllabus" preferences. It parses the JSON into RemindDay and, if that day has courses,
 * posts a notification that opens MySyllabusActivity at the stored week indexes. The finally block
 * starts StartAlarmService in every case, including a missing entry and a failed parse.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.RemindDay;
import com.nd.sdp.android.syllabus.util.DateUtil2;
import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class RequestAlarmReceiver extends BroadcastReceiver {

    public RequestAlarmReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String tomorrow = DateUtil2.getTomorrowDate();
        try {
            String KEY = "remindDay:" + tomorrow;
            Log.d("RequestAlarmReceiver", "KEY:" + KEY);
            SharedPreferencesUtil prefs = new SharedPreferencesUtil(context, "sdp_syllabus");
            String remindDayJson = prefs.getString(KEY, "");
            // With no entry for tomorrow nothing is shown, but the finally block still starts the
            // service.
            if (remindDayJson.equals("")) {
                return;
            }

            // The anonymous TypeReference subclass carries the target type for Jackson.
            RemindDay remindDay = Json2Std.getObectMapper().readValue(remindDayJson, new TypeReference<RemindDay>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
            Log.d("RequestAlarmReceiver", "VALUE:" + remindDay.isHasCourse());
            if (remindDay.isHasCourse()) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent syllabusIntent = new Intent(context, MySyllabusActivity.class);
                syllabusIntent.putExtra("remindSearchIndex", remindDay.getRemindSearchWeek());
                syllabusIntent.putExtra("remindCurrentIndex", remindDay.getRemindCurrentWeek());
                syllabusIntent.putExtra("fromSecond", true);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so the notification always opens with the latest week indexes.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, syllabusIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String title = context.getResources().getString(R.string.syllabus_remind_title);
                String content = context.getResources().getString(R.string.syllabus_remind_content);

                //找不到自定义 icon 时取应用的
                int iconRes = context.getResources().getIdentifier("android_notice","drawable", context.getPackageName());  //自定义 icon
                // getIdentifier returns 0 when the app has no "android_notice" drawable, and the
                // application icon is used instead.
                iconRes = (iconRes == 0 ? context.getApplicationInfo().icon : iconRes);
                builder.setSmallIcon(iconRes);
                builder.setContentTitle(title)
                        .setContentText(content).setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(contentIntent).setAutoCancel(true);


                // The fixed id 1 makes each reminder replace the previous one instead of stacking.
                mNotificationManager.notify(1, builder.build());
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged; no notification is shown.
            Log.e("RequestAlarmReceiver", "json to object error");
        } finally {
            Intent alarmIntent = new Intent(context, StartAlarmService.class);
            context.startService(alarmIntent);
        }
    }

}
