package com.nd.sdp.android.module.dataanalytics;

import com.nd.sdp.android.module.dataanalytics.umeng.sdk.UmengAnalyticsImp;
import com.nd.sdp.android.module.dataanalytics.userinterface.IAnalytics;

/**
 * Hands out the app's one analytics instance, backed by Umeng.
 */
public class DataAnalyticsTools {
    private static final IAnalytics UMENG_ANALYTICS = new UmengAnalyticsImp();

    public static IAnalytics getUmengAnalytics() {
        return UMENG_ANALYTICS;
    }
}
