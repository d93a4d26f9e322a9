/*
 * Opens the device's SMS composer with a prefilled body and no recipient. It goes through a lazily
 * created singleton whose synchronized getInstance makes concurrent first calls share one
 * instance.
 */
package com.nd.sdp.android.inviting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

public class SmsSender {
    private SmsSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static SmsSender mSmsSender = null;

    public static synchronized SmsSender getInstance() {
        if (mSmsSender == null) {
            mSmsSender = new SmsSender();
        }
        return mSmsSender;
    }

    public void sendSms(Context context, String smsBody) {
        // 设置短信内容
        Uri uri = Uri.parse("sms:");
        Intent intent = new Intent(
                android.content.Intent.ACTION_SENDTO, uri);
        // SMS apps read the message text from the sms_body extra.
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }
}
