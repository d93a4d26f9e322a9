/*
 * Exposes the QQ share handler under this name and adds nothing. The constructor passes the
 * activity, app id and key straight to UMQQSsoHandler.
 */
package com.nd.android.socialshare.callback;

import android.app.Activity;

import com.nd.android.socialshare.sdk.qq.sso.UMQQSsoHandler;

/**
 * 分享面板的 QQ 项
 */
public class PlatformHandler extends UMQQSsoHandler {

    public PlatformHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}
