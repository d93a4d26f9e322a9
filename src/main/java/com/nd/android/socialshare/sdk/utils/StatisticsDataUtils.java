/*
 * Counts actions per platform in a private SharedPreferences file, with keys of the form
 * platform_action, such as "QQ_20" for action code 20. addStatisticsData increments,
 * getStatisticsData reads and cleanStatisticsData resets.
 */
package com.nd.android.socialshare.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

/**
 * 分享、授权动作的次数统计，按平台和动作计数
 */
public class StatisticsDataUtils {
    private static final String PREFS = "umeng_socialize_statistics";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void addStatisticsData(Context context, SHARE_MEDIA platform, int action) {
        String key = platform + "_" + action;
        SharedPreferences prefs = prefs(context);
        // A key never counted reads as 0, so the first call stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static int getStatisticsData(Context context, SHARE_MEDIA platform, int action) {
        return prefs(context).getInt(platform + "_" + action, 0);
    }

    /**
     * Drops the counts: all of them, or only the sign-in results.
     */
    public static void cleanStatisticsData(Context context, boolean all) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // Keys end with the action code, so the partial clear drops codes 20 and 21 for every
            // platform. Example: "QQ_20" matches, "QQ_120" does not, as its last three characters
            // are "120".
            if (all || key.endsWith("_20") || key.endsWith("_21")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
