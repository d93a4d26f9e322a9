/*
 * Starts StartAlarmService whenever a broadcast reaches this receiver, without reading the
 * intent's action or extras.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.imapp.fix.Hack;

public class StartAlarmOnReboot extends BroadcastReceiver {

    public StartAlarmOnReboot() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is built on the application context rather than the receiver's short-lived
        // context.
        Intent serviceIntent = new Intent(context.getApplicationContext(), StartAlarmService.class);
        context.startService(serviceIntent);

    }

}
