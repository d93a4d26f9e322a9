package com.nd.module_emotionmall.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Where favourites are read from, and the device's address for orders. */
public final class CollectConfig {
    /** Favourites come from the local store. */
    public static final int COLLECT_LOCAL = 0;
    /** Favourites are fetched from the server (and the local store refreshed). */
    public static final int COLLECT_SERVER = 1;

    private CollectConfig() {
    }

    /** Local once the user's favourites are in the store, else from the server. */
    public static int getCollectType(Context context) {
        return SmileyManager.getInstance().getCollectorSerivce().resumeAllCollectedEmotCodes(context,
                CacheKeyHelper.getUserId(), EmotionFileManager.getInstance().getSubDir()).isEmpty()
                ? COLLECT_SERVER : COLLECT_LOCAL;
    }

    /** Starts a download the user asked for. */
    public static void execute(Activity activity, OnStartDownEmotionListener listener) {
        listener.onStartDownEmotionListener();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Tells the emotion keyboards that the installed packages changed. */
    public static void notifyCollectChanged(Context context) {
        context.sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
    }

    /** The device's first IPv4 address that is not a loopback one, else 127.0.0.1. */
    public static String getClientIp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }
}
