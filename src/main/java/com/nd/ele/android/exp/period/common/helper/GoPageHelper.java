package com.nd.ele.android.exp.period.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.smartcan.appfactory.AppFactory;

/** Opens the pages of other components that the periodic exam screens lead to. */
public final class GoPageHelper {

    private static final String TAG = "GoPageHelper";

    private GoPageHelper() {
    }

    /** The enrolment component's page for this exam (unit) and enrolment type. */
    public static void goPageToEnroll(Context context, String unitId, String type) {
        String url = String.format("cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=%1$s&type=%2$s",
                unitId, type);
        ExpLog.d(TAG + "#goPageToEnroll()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }
}
