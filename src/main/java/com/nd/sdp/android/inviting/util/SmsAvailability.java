package com.nd.sdp.android.inviting.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.nd.sdp.android.inviting.ServerUrlHolder;

/**
 * Tells whether an SMS invitation can wait for the inviting service's link: the service is
 * configured and the device is online. Otherwise the configured text is sent as it is.
 */
public class SmsAvailability {
    public static boolean isAvailable(Context context) {
        if (TextUtils.isEmpty(ServerUrlHolder.getInstance().getServerUrl())) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
