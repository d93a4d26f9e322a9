package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/** Shows and closes a progress dialog only while its activity is alive. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static void showProgressDialog(ProgressDialog dialog, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void terminateProgressDialog(ProgressDialog dialog, Activity activity) {
        if (dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
