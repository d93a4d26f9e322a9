/*
 * Builds, but does not show, an indeterminate progress dialog for sign-in and sharing waits; the
 * caller shows and closes it.
 */
package com.nd.android.socialshare.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

/**
 * 授权、分享时的等待框
 */
public class LoadingDialog {

    /**
     * An empty message shows the default "please wait" text.
     */
    public static ProgressDialog createProgressDialog(Context context, SHARE_MEDIA media, String message,
            boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the loading string
        // resource.
        dialog.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.umeng_socialize_loading) : message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
