package com.nd.hy.android.commons.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the e-learning (hy) commons network state: whether a network is connected. */
public final class NetStateManager {
    private NetStateManager() {
    }

    public static boolean onNet() {
        ConnectivityManager cm = (ConnectivityManager) AppFactory.instance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
