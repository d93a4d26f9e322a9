/*
 * Starts StartAlarmService for each broadcast it receives; the intent's action and extras are
 * never read, so every broadcast routed here triggers the same service start.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 监听系统时间的改变
 */
public class SystemTimeChangeReceiver extends BroadcastReceiver {

    public SystemTimeChangeReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, StartAlarmService.class);
        context.startService(serviceIntent);
    }

}
